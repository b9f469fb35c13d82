/*
 * A name and a value, which Gson writes into the JSON list that MainActivity posts as a request
 * body.
 */
package com.gofiveglobal.fashion.dress.u.entity;

/**
 * One named value of a request body; bodies are sent as a JSON list of these.
 */
public final class PBody {
    public final String name;
    public final String value;

    public PBody(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
