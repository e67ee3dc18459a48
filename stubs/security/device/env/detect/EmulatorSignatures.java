package security.device.env.detect;

import java.util.Arrays;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Stand-in for the device-environment SDK's emulator signatures: the files, markers and default
 * phone number, device id and subscriber id of the stock Android emulator.
 */
public class EmulatorSignatures {

    public static final Lazy<EmulatorSignatures> signaturesLazy = LazyKt.lazy(EmulatorSignatures::new);

    public List<String> getKnownFiles() {
        return Arrays.asList("/dev/socket/qemud", "/dev/qemu_pipe");
    }

    public List<String> getFileContentMarkers() {
        return Arrays.asList("goldfish", "ranchu");
    }

    public List<String> getEmulatorFiles() {
        return Arrays.asList("/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace", "/system/bin/qemu-props");
    }

    public List<String> getPhoneNumbers() {
        return Arrays.asList("15555215554", "15555215556", "15555215558");
    }

    public List<String> getDeviceIds() {
        return Arrays.asList("000000000000000", "e21833235b6eef10", "012345678912345");
    }

    public List<String> getSubscriberIds() {
        return Arrays.asList("310260000000000");
    }
}
