// Stand-in for the HY mid SDK's user-id service, at the port of MidConfig.URL_MID_USERID: answers
// AppId and Token with {"Data": the user id}; without both, no "Data".
package com.hy.mid;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.UUID;

public class MidUserIdServer {
	public static String userId(String appId, String token) {
		return UUID.nameUUIDFromBytes((appId + ":" + token).getBytes(UTF_8)).toString();
	}
	
	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", URI.create(MidConfig.URL_MID_USERID).getPort()), 0);
		server.createContext("/", exchange -> {
			String appId = "", token = "";
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
				String value = URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), UTF_8);
				appId = pair.startsWith("AppId=") ? value : appId;
				token = pair.startsWith("Token=") ? value : token;
			}
			byte[] body = (appId.isEmpty() || token.isEmpty() ? "{}" : "{\"Data\":\"" + userId(appId, token) + "\"}").getBytes(UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}
	
	public static void main(String[] args) throws IOException {
		start();
		System.out.println("user-id service at " + MidConfig.URL_MID_USERID);
	}
}
