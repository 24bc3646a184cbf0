/* Data of the Baidu POI search stand-in: the points it searches (near the stand-in server's hospitals). */
package com.baidu.mapapi.search.poi;

class PoiData {
    /** category|name|address|latitude|longitude|type */
    static final String[] ROWS = {
            "地铁|和平路站|地铁1号线|30.2752|120.1563|",
            "公交|解放路站|7路;12路|30.2772|120.1532|BUS_STATION",
            "公交|和平路站|12路;28路|30.2745|120.1548|BUS_STATION",
            "公交|文化路站|28路;56路|30.2851|120.1210|BUS_STATION",
            "便利店|好邻居便利店|城东区和平路18号|30.2770|120.1582|",
            "便利店|快客便利店|城东区和平路6号|30.2738|120.1559|",
            "便利店|联华便利店|城西区文化路9号|30.2860|120.1195|",
            "银行营业厅|工商银行和平路支行|城东区和平路30号|30.2761|120.1530|",
            "银行ATM|建设银行ATM|城东区和平路12号|30.2735|120.1545|",
    };
}
