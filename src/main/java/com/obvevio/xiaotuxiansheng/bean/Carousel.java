package com.obvevio.xiaotuxiansheng.bean;

import java.util.List;

/**
 * Home page data: platform shop id, service phone, red packet flag ("0" hides the button) and the
 * banner entries.
 */
public class Carousel {
    private String platform;
    private String service_phone;
    private String red_packet;
    private List<CarouselBean> carousel;

    public String getPlatform() {
        return platform;
    }

    public String getService_phone() {
        return service_phone;
    }

    public String getRed_packet() {
        return red_packet;
    }

    public List<CarouselBean> getCarousel() {
        return carousel;
    }

    /**
     * One banner. is_buy 1 opens the special area of banner_id, 2 opens link_url as a web page.
     */
    public static class CarouselBean {
        private int banner_id;
        private int is_buy;
        private String banner_pic;
        private String link_url;
        private String banner_name;

        public int getBanner_id() {
            return banner_id;
        }

        public int getIs_buy() {
            return is_buy;
        }

        public String getBanner_pic() {
            return banner_pic;
        }

        public String getLink_url() {
            return link_url;
        }

        public String getBanner_name() {
            return banner_name;
        }
    }
}
