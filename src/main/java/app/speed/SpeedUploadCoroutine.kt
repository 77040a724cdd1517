package app.speed

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.speed.SpeedModel
import kotlinx.coroutines.delay

class SpeedUploadCoroutine(private val model: SpeedModel) {

    suspend fun startUpload() {
        delay(300)
        model.downloader = q.a.b.d()
        model.downloader.d.add(model.listener)
        val socket = model.downloader
        val interval = socket.i
        // Start periodic reporting once before the upload begins
        if (interval != -1 && !socket.h.t) {
            socket.e(interval)
            socket.h.t = true
        }
        socket.h.F(
            "http://ipv4.ikoula.testdebit.info/",
            1000000
        )
    }
}
