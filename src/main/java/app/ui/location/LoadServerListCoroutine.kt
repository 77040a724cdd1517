/*
 * Fetches the server list through the view model's requestNet. Each country entry becomes a
 * CountryInfo that holds its cities as CityInfo rows, and the finished list goes to onResult; on
 * error, onResult gets an empty list.
 */
package app.ui.location

import com.mirarex.vpn.bestnet.freevpn.proxy.data.CityInfo
import com.mirarex.vpn.bestnet.freevpn.proxy.data.CountryInfo
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.location.LocationViewModel

class LoadServerListCoroutine(
    private val viewModel: LocationViewModel,
    private val onResult: (List<CountryInfo>) -> Unit
) {

    suspend fun loadServerList() {
        viewModel.requestNet(
            block = { viewModel.repository.loadServerList() },
            onSuccess = { result ->
                val list = ArrayList<CountryInfo>()
                result.uit.forEach {
                    val cities = ArrayList<CityInfo>()
                    // The counter restarts for each country, so each country's cities are numbered
                    // 1, 2, 3 and so on.
                    var index = 0
                    it.msto.forEach { city ->
                        index++
                        val server = CityInfo(it.ktr.jmeno, it.ktr.kod, city.msto_id, city.msto_ev, city.ip, index)
                        // Type 1 makes LocationServerAdapter show this row with a city view
                        // holder.
                        server.serverType = 1
                        cities.add(server)
                    }
                    list.add(CountryInfo(it.ktr.jmeno, it.ktr.kod, cities = cities))
                }
                onResult(list)
            },
            onError = {
                onResult(emptyList())
            }
        )
    }

}
