package app.ui.location

import android.widget.TextView
import kotlinx.coroutines.delay

class LoadingTextAnimation(private val textView: TextView) {

    suspend fun run() {
        val baseText = "Server list loading "  // Đoạn văn bản cơ bản
        var loadingText = "."  // Dấu "."
        // Runs until the coroutine is cancelled; the dots cycle from one to six, then reset to
        // one.
        while (true) {
            // Cập nhật TextView với văn bản mới
            textView.text = baseText + loadingText
            // Chờ 300ms trước khi cập nhật tiếp
            delay(300)

            // Cập nhật số dấu chấm
            loadingText += "."
            if (loadingText.length > 6) {
                loadingText = "."
            }
        }
    }

}
