package com.obvevio.xiaotuxiansheng.bean;

/**
 * Element type of PictureBodyResp's body; nothing reads any member of it.
 */
public class PictureBody {
}
