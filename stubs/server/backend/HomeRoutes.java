/* Part of the backend stand-in (see Backend): the home screen's routes. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class HomeRoutes {
    /** Shops farther than this from the asked position are out of reach. */
    static final double REACH_KM = 10;

    private HomeRoutes() {
    }

    static void register(final Backend b) {
        b.route("index/index", new Backend.Route() {
            @Override
            public String answer(Call c) {
                final double lat = Double.parseDouble(c.param("lat").isEmpty() ? "0" : c.param("lat"));
                final double lng = Double.parseDouble(c.param("lng").isEmpty() ? "0" : c.param("lng"));
                List<JsonObject> near = new ArrayList<>();
                for (JsonElement e : c.table("shops")) {
                    JsonObject shop = e.getAsJsonObject();
                    if (shop.get("is_platform").getAsInt() == 0 && km(lat, lng, shop) <= REACH_KM) {
                        near.add(shop);
                    }
                }
                Collections.sort(near, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject x, JsonObject y) {
                        return Double.compare(km(lat, lng, x), km(lat, lng, y));
                    }
                });
                JsonArray body = new JsonArray();
                for (JsonObject shop : near) {
                    JsonObject row = new JsonObject();
                    row.add("shop_id", shop.get("shop_id"));
                    row.add("shop_name", shop.get("shop_name"));
                    row.addProperty("lat", shop.get("lat").getAsString());
                    row.addProperty("lng", shop.get("lng").getAsString());
                    row.addProperty("url", ShopRoutes.pic(b, shop.get("shop_pic").getAsString()));
                    body.add(row);
                }
                return Backend.ok(body);
            }
        });
        b.route("index/getCarousel", new Backend.Route() {
            @Override
            public String answer(Call c) {
                JsonObject body = new JsonObject();
                body.addProperty("platform", String.valueOf(platformId(c)));
                body.addProperty("service_phone", b.db.get("service_phone").getAsString());
                body.addProperty("red_packet", c.table("red_packets").size() > 0 ? "1" : "0");
                JsonArray carousel = new JsonArray();
                for (JsonElement e : c.table("banners")) {
                    JsonObject banner = e.getAsJsonObject().deepCopy();
                    banner.addProperty("banner_pic", b.img(banner.get("banner_pic").getAsString()));
                    carousel.add(banner);
                }
                body.add("carousel", carousel);
                return Backend.ok(body);
            }
        });
        b.route("version.php", new Backend.Route() {
            @Override
            public String answer(Call c) {
                return Backend.ok(b.db.getAsJsonObject("version"));
            }
        });
        b.route("index/recipe", new Backend.Route() {
            @Override
            public String answer(Call c) {
                StringBuilder html = new StringBuilder("<html><body><h3>菜谱</h3><ul>");
                for (JsonElement e : c.table("goods")) {
                    html.append("<li>").append(e.getAsJsonObject().get("product_name").getAsString()).append("</li>");
                }
                return html.append("</ul></body></html>").toString();
            }
        });
    }

    static int platformId(Call c) {
        for (JsonElement e : c.table("shops")) {
            if (e.getAsJsonObject().get("is_platform").getAsInt() == 1) {
                return e.getAsJsonObject().get("shop_id").getAsInt();
            }
        }
        return 0;
    }

    /** Great-circle distance in km between a position and a shop. */
    static double km(double lat, double lng, JsonObject shop) {
        double la1 = Math.toRadians(lat), la2 = Math.toRadians(shop.get("lat").getAsDouble());
        double dLa = la2 - la1, dLo = Math.toRadians(shop.get("lng").getAsDouble() - lng);
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }
}
