/*
 * Wraps the version reply in a single field: a nested body holding the newest version's force
 * flag, version text, name, message and download address, each read through a getter.
 */
package com.obvevio.xiaotuxiansheng.bean;

/**
 * version.php reply: the newest version; isForce 1 asks for an update.
 */
public class respBodyUpdate {
    private RespBodyEntity respBody;

    public RespBodyEntity getRespBody() {
        return respBody;
    }

    public static class RespBodyEntity {
        /**
         * As an int field it holds Java's default 0 until a value is set.
         */
        private int isForce;
        private String version;
        private String name;
        private String msg;
        private String url;

        public int getIsForce() {
            return isForce;
        }

        public String getVersion() {
            return version;
        }

        public String getName() {
            return name;
        }

        public String getMsg() {
            return msg;
        }

        public String getUrl() {
            return url;
        }
    }
}
