package com.jaldavan.city;

import android.os.Bundle;

/**
 * @descrption: 提供界面工厂
 */

public interface CityPageFactory {
    <T extends ICityModel> DualActionCityPage<T> createDualActionPage(Bundle bundle);
    <T extends ICityModel> SingleActionCityPage<T> createSingleActionPage(Bundle bundle);
}
