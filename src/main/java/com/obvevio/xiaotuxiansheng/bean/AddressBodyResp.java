package com.obvevio.xiaotuxiansheng.bean;

import java.util.List;

/**
 * Address list reply (also read for insertAddr/updateAddr). The fields keep the usual respHeader
 * and respBody keys; only the accessors are named getHeaderList and getBody. The header is a
 * single RespHeader despite its accessor's name.
 */
public class AddressBodyResp {
    private RespHeader respHeader;
    private List<AddressBody> respBody;

    public RespHeader getHeaderList() {
        return respHeader;
    }

    public List<AddressBody> getBody() {
        return respBody;
    }
}
