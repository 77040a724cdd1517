/*
 * After a 300 ms pause, puts a new SpeedTestSocket in the model's downloader, attaches the model's
 * listener, and then starts an upload of 1000000 bytes.
 */
package app.speed

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.speed.SpeedModel
import fr.bmartel.speedtest.SpeedTestSocket
import kotlinx.coroutines.delay

class SpeedUploadCoroutine(private val model: SpeedModel) {

    suspend fun startUpload() {
        delay(300)
        model.downloader = SpeedTestSocket()
        model.downloader.addSpeedTestListener(model.listener)
        val socket = model.downloader
        socket.startUpload(
            "http://ipv4.ikoula.testdebit.info/",
            1000000
        )
    }
}
