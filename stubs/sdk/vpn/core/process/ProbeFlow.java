// Stand-in for the VPN core's process pool (see README "Stand-ins"): it starts the command it is given
// for real, reports a process that dies while the pool is open to the fatal callback, and ends them
// all on close.
package vpn.core.process;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class ProbeFlow {
    private final Function3 onFatal;
    private final List<Process> processes = new ArrayList<>();
    private volatile boolean closed;

    public ProbeFlow(Function3 onFatal) {
        this.onFatal = onFatal;
    }

    public void emit(List<String> cmd, Function0 onRestart) throws IOException {
        Process process = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        synchronized (processes) {
            processes.add(process);
        }
        Thread watcher = new Thread(() -> {
            try {
                int code = process.waitFor();
                if (!closed) {
                    IOException error = new IOException(cmd.get(0) + " exited with " + code);
                    BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                            (scope, continuation) -> onFatal.invoke(error, this, continuation));
                }
            } catch (InterruptedException ignored) {
            }
        });
        watcher.setDaemon(true);
        watcher.start();
    }

    public void close(CoroutineScope scope) {
        closed = true;
        synchronized (processes) {
            for (Process process : processes) {
                process.destroy();
            }
            processes.clear();
        }
    }
}
