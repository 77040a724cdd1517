/*
 * Measures network latency and packet loss by running the system ping command and parsing numbers
 * out of its text output. Both methods are suspend functions wrapped in timeouts, so a slow or
 * missing reply gives a fallback value. ping returns a fresh PingData. pingAddress returns nothing
 * and writes its result into the given server's ping field.
 */
package app.ad.init

import com.mirarex.vpn.bestnet.freevpn.proxy.data.BestServer
import com.mirarex.vpn.bestnet.freevpn.proxy.data.PingData
import java.util.regex.Pattern
import kotlinx.coroutines.withTimeoutOrNull

object DeviceUtils {
    suspend fun ping(host: String): PingData {
        // These defaults are returned unchanged if the command fails, the output cannot be parsed,
        // or the 4 second timeout fires first.
        val pingData = PingData(1000, "100%")
        withTimeoutOrNull(4000) {
            try {
                // 执行Ping命令
                val runtime = Runtime.getRuntime()
                val process = runtime.exec("ping -c 3 -i 0.2 -W 1 $host")
                val lineList = process.inputStream.bufferedReader().readLines()

                // 解析输出结果
                var regex = "[0-9]*\\.[0-9]*"
                var pattern = Pattern.compile(regex)
                // The last line is ping's rtt summary. The second decimal match is the average, so
                // "10.1/12.7/15.0/1.2 ms" gives 12.7, stored as 12.
                var matcher = pattern.matcher(lineList.last())
                matcher.find()
                matcher.find()
                val rtt = matcher.group().toFloat()
                pingData.speed = rtt.toInt()

                regex = "[0-9]*%"
                pattern = Pattern.compile(regex)
                // The second-to-last line holds the packet-loss figure. The first number followed
                // by "%" is taken, so "3 received, 0% packet loss" gives "0%".
                matcher = pattern.matcher(lineList[lineList.size - 2])
                matcher.find()
                val percent = matcher.group()
                pingData.lost = percent
            } catch (e: Exception) {
            }
        }
        return pingData
    }

    suspend fun pingAddress(server: BestServer.ServerInfo) {
        withTimeoutOrNull(1500) {
            // This sends one packet with a 2 second deadline, while the enclosing timeout allows
            // only 1500 ms.
            val command = "ping -c 1 -w2 ${server.ip}"
            val process = Runtime.getRuntime().exec(command)
            process.waitFor()
            if (process.exitValue() == 0) {
                val lineList = process.inputStream.bufferedReader().readLines()
                // Only the first line containing "rtt " is used. As in ping, the second number on
                // that line is the average round-trip time.
                val lastLine = lineList.filter { it.contains("rtt ") }[0]

                // 提取数字
                val regex = "[0-9]*\\.[0-9]*"
                val pattern = Pattern.compile(regex)
                val matcher = pattern.matcher(lastLine)
                matcher.find()

                // 取出第二个值
                matcher.find()
                val time = matcher.group()
                server.ping = time.toFloat()
            } else {
                server.ping = 10000f
            }
        } ?: run { server.ping = 10000f }
    }
}
