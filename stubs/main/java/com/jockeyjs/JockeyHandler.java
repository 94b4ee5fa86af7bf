/*
 * Stand-in for the Jockey library's com.jockeyjs.JockeyHandler (not the real library): the app
 * side of one page event; perform() hands the event's payload to doPerform().
 */
package com.jockeyjs;

import java.util.Map;

public abstract class JockeyHandler {

    public void perform(Map<Object, Object> payload) {
        doPerform(payload);
    }

    protected abstract void doPerform(Map<Object, Object> payload);
}
