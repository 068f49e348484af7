package tasks;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.TimeZone;

import api.ConsumptionUploader;
import com.norrilor.serendipity.internal.storage.model.ContainerDeviceEvent;
import storage.DeviceEventStore;
import storage.StorageLocks;

/**
 * One of the sync tasks run together: records the device's battery state now, for the next consumption upload.
 * False when the system gives no battery state.
 */
public final class BatteryTask implements java.util.concurrent.Callable<Boolean> {
    private final ConsumptionUploader uploader;

    public BatteryTask(ConsumptionUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public Boolean call() {
        Context context = uploader.context;
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) return false;
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int percentage = level < 0 || scale <= 0 ? -1 : level * 100 / scale;
        long now = System.currentTimeMillis();
        ContainerDeviceEvent event = new ContainerDeviceEvent(
                battery.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN),
                battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN),
                battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0),
                percentage,
                battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0,
                now,
                TimeZone.getDefault().getOffset(now));
        synchronized (StorageLocks.DEVICE) {
            new DeviceEventStore(context).insert(event);
        }
        return true;
    }
}
