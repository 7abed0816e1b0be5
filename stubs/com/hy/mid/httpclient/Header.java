// Stand-in for the HY mid SDK's HTTP header.
package com.hy.mid.httpclient;

public record Header(String name, String value) {
}
