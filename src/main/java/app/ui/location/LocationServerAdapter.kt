/*
 * Backs an expandable country and city list. Rows is what the RecyclerView shows, countries is the
 * collapsed list that collapse restores from, and selectedServer is the one expanded country.
 * Tapping a country collapses any expanded one and inserts its cities after it, and tapping it
 * again restores the country-only list. The serverType value picks the view: 0 for a country and 1
 * for a city.
 */
package app.ui.location

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mirarex.vpn.bestnet.freevpn.proxy.R
import com.mirarex.vpn.bestnet.freevpn.proxy.data.CityInfo
import com.mirarex.vpn.bestnet.freevpn.proxy.data.CountryInfo
import com.mirarex.vpn.bestnet.freevpn.proxy.data.Server

class LocationServerAdapter(private val onCitySelect: (cityInfo: CityInfo) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField val rows = ArrayList<Server>()

    @JvmField val countries = ArrayList<Server>()

    private var selectedServer: Server? = null

    private fun expandCountry(info: CountryInfo, position: Int) {
        info.arrow = R.mipmap.ic_arrow_down
        info.select = true

        // Cities go to position+1, position+2 and so on; a country at 3 with two cities puts them
        // at 4 and 5.
        var index = 0
        info.cities.forEach {
            index++
            rows.add(position + index, it)
        }

        notifyDataSetChanged()
    }

    private fun collapseCountry(info: CountryInfo) {
        info.arrow = R.mipmap.ic_arrow_right
        info.select = false

        // The list is rebuilt from countries rather than by removing the inserted cities, so any
        // row not in countries is dropped.
        rows.clear()
        rows.addAll(countries)

        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            return CountryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_country_info, parent, false))
        } else {
            return CityViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_city_info, parent, false))
        }
    }

    override fun getItemCount(): Int {
        return rows.size
    }

    /**
     * Row types must be 0 or 1: any other value gets a city holder from onCreateViewHolder but no
     * binding in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return rows[position].serverType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == 0) {
            val info = rows[position] as CountryInfo

            val viewHolder = holder as CountryViewHolder
            viewHolder.bind(info, {
                if (info == selectedServer) {
                    collapseCountry(info)
                    selectedServer = null
                } else {
                    val collapse = selectedServer
                    if (collapse != null) {
                        collapseCountry(collapse as CountryInfo)
                        // The index is looked up again because collapsing removed the old
                        // country's cities, which moves this country up and makes the bound
                        // position stale.
                        expandCountry(info, rows.indexOf(info))
                    } else {
                        expandCountry(info, position)
                    }
                    selectedServer = info
                }
            })
        } else if (holder.itemViewType == 1) {
            val cityInfo = rows[position] as CityInfo
            val holder = holder as CityViewHolder
            holder.bind(cityInfo, onCitySelect)
        }
    }
}
