// Stand-in for the VPN core's preferences holder (the core is not served; see README "Stand-ins"):
// one shared-preferences file for the whole app.
package vpn.core.config

import android.content.Context
import android.content.SharedPreferences

object AppConfig {
    lateinit var sharedPreferences: SharedPreferences

    fun init(context: Context) {
        sharedPreferences = context.getSharedPreferences("app_config", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getString(key: String, default: String): String? = sharedPreferences.getString(key, default)

    fun putString(key: String, value: String) = sharedPreferences.edit().putString(key, value).apply()

    fun getInt(key: String, default: Int): Int = sharedPreferences.getInt(key, default)

    fun putInt(key: String, value: Int) = sharedPreferences.edit().putInt(key, value).apply()
}
