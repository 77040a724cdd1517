// The README's start: boots the app as Android would (the manifest's application, then its launcher
// activity) under Robolectric, with the backend stand-in running. It lets the main looper run, taps
// the views named in -Dtaps (id names, each followed by -Dwait seconds), prints the screens reached
// and saves a picture of each screen it stops on in target/screens/.
package standin;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.start.StartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        double wait = Double.parseDouble(System.getProperty("wait", "12"));
        Host host = new Host().launch(StartupActivity.class).run(wait);
        System.out.println("start: on " + host.top().getClass().getSimpleName() + ", picture " + host.screenshot("start"));
        String taps = System.getProperty("taps", "");
        int step = 0;
        for (String name : taps.split(",")) {
            if (name.isEmpty()) continue;
            int id = host.top().getResources().getIdentifier(name, "id", host.top().getPackageName());
            host.click(id).run(wait);
            step++;
            System.out.println("start: tapped " + name + ", on " + host.top().getClass().getSimpleName()
                    + ", picture " + host.screenshot("step" + step));
        }
        System.out.println("start: screens reached " + host.screens);
        for (String[] record : host.backend.records) {
            System.out.println("start: backend got " + String.join(" ", record));
        }
    }
}
