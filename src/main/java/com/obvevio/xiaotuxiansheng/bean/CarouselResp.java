package com.obvevio.xiaotuxiansheng.bean;

/**
 * index/getCarousel reply; the header is read separately through BeanRespHeader.
 */
public class CarouselResp {
    private Carousel respBody;

    public Carousel getRespBody() {
        return respBody;
    }
}
