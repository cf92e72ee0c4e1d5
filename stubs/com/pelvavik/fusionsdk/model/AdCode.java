package com.pelvavik.fusionsdk.model;

/** Stand-in: the host ad SDK's API (not served). */
public class AdCode {

    public String codeId;
    public int orientation;

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        public final AdCode adCode = new AdCode();

        public Builder setCodeId(String codeId) {
            adCode.codeId = codeId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            adCode.orientation = orientation;
            return this;
        }

        public AdCode build() {
            return adCode;
        }
    }
}
