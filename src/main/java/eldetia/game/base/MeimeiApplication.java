/*
 * Application base that installs MultiDex when its context attaches, so classes spread over
 * several dex files can load.
 */
package eldetia.game.base;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

public class MeimeiApplication extends MultiDexApplication{

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
