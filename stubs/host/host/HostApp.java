// Stand-in for the phone the app is installed on: like a device, it has its contacts, call log,
// SMS and MMS providers (PhoneProvider) filled before the app starts, from the data file that
// -Dstart.data names, else stubs/phone-data.txt. Then KSDialerEx starts as it would on the phone.
package host;

import com.ks.dialer.ex.AppConfig;
import com.ks.dialer.ex.KSDialerEx;

import java.io.File;
import java.io.IOException;

public class HostApp extends KSDialerEx {
    @Override
    public void onCreate() {
        // A new process on a phone: no contact cached by an earlier start in this JVM.
        AppConfig.contactMap.clear();
        PhoneData.install();
        String data = System.getProperty("start.data", "");
        // Unlike a phone, start fails here when the data file is missing or malformed.
        try {
            PhoneData.load(new File(data.isEmpty() ? "stubs/phone-data.txt" : data));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
