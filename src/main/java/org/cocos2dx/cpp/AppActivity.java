/*
 * Adds nothing of its own; all its behaviour comes from MqhyActivity, which it extends.
 */
package org.cocos2dx.cpp;

import org.cocos2dx.lib.MqhyActivity;

public class AppActivity extends MqhyActivity {
}
