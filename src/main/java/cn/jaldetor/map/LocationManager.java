/*
 * Process-wide holder of the active LocationProvider, chosen by a provider name passed to init.
 * Only the Tencent name creates a provider. Any other name, including null, leaves the static
 * provider field as it was, which stays null until a Tencent init runs.
 */
package cn.jaldetor.map;

import android.content.Context;

/**
 * Holds the location provider selected at init.
 */
public class LocationManager {

    private static LocationManager INSTANCE = new LocationManager();
    public  static LocationProvider provider ;

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    public LocationProvider getProvider() {
        return provider;
    }

    public void init(Context context , String prolocationProvider){

        if(MapConfig.PROVIDER_TENCENT.equals(prolocationProvider))
        {
            provider = new TLocationManager(context);
        }
        else if(MapConfig.PROVIDER_BAIDU.equals(prolocationProvider))
        {

        }
        else if(MapConfig.PROVIDER_GAODE.equals(prolocationProvider))
        {

        }

    }



}
