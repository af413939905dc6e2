/*
 * Pairs a RespHeader with a list of ShopBillCat entries; the header's accessors are named
 * getHeader and setHeader although the field they use is respHeader.
 */
package com.obvevio.xiaotuxiansheng.bean;

import java.util.List;

    public class RestBillCat {
        public RespHeader getHeader() {
            return respHeader;
        }

        public void setHeader(RespHeader respHeader) {
            this.respHeader = respHeader;
        }

        private RespHeader respHeader;

        public List<ShopBillCat> getRespBody() {
            return respBody;
        }

        public void setRespBody(List<ShopBillCat> respBody) {
            this.respBody = respBody;
        }

        private List<ShopBillCat> respBody;
    }
