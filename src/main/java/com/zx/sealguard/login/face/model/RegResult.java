package com.zx.sealguard.login.face.model;

/**
 * Raw JSON reply of a face register or search call.
 */
public class RegResult {
    private final String jsonRes;

    public RegResult(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    public String getJsonRes() {
        return jsonRes;
    }
}
