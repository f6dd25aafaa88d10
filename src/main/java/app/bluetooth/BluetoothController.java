/*
 * Wraps one static BluetoothService that every controller shares, turning its device callbacks
 * into handler messages and routing connect, write and stop calls through it. Each constructor
 * call builds a new service and replaces the static one, so all instances then use the latest.
 * sendText checks the service's numeric state before it connects, and writeBytes only writes in
 * state 3.
 */
package app.bluetooth;

import device.BluetoothService;
import device.DeviceConnection;
import device.DeviceInfo;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class BluetoothController extends DeviceConnection {

    /**
     * Static, so a new controller replaces the service that earlier instances were using.
     */
    static public BluetoothService connection;
    Context context;
    Handler handler;
    Handler callbackHandler;

    public BluetoothController(Context context, Handler handler, Handler callbackHandler) {

        this.context = context;
        this.handler = handler;
        this.callbackHandler = callbackHandler;
        connection = new BluetoothService(this.context, this.handler);
        // Reports the device, or its absence, to the callback handler
        connection.setDeviceListener(new BluetoothService.DeviceListener() {
            @Override
            public void onDevice(BluetoothDevice device) {
                // A found device goes out as what 1 with its name and address, and the state is
                // then set to 7. A null device sends an empty message with what 8.
                if (device != null) {
                    DeviceInfo info = new DeviceInfo();
                    info.name = device.getName();
                    info.address = device.getAddress();
                    Message message = new Message();
                    message.what = 1;
                    message.obj = info;
                    BluetoothController.this.callbackHandler.sendMessage(message);
                    setState(7);
                } else {
                    Message message = new Message();
                    message.what = 8;
                    BluetoothController.this.callbackHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * State 7 first goes through resetConnection. State 2 returns false with no connect. State 3
     * stops the current link before connect(text). A true result only means connect was called.
     */
    public boolean sendText(String text) {
        if (connection.getState() == 7) {
            resetConnection();
        }
        if (connection.getState() == 2) {
            return false;
        }
        if (connection.getState() == 3) {
            connection.stop();
        }
        connection.connect(text);
        return true;
    }

    public boolean disconnect() {
        connection.stop();
        return true;
    }

    public int getState() {
        return connection.getState();
    }

    /**
     * toBytes comes from DeviceConnection, and the result is subject to the state check in
     * writeBytes.
     */
    public boolean writeString(String str) {
        return writeBytes(toBytes(str));
    }

    public void setState(int state) {
        connection.setState(state);
    }

    /**
     * Acts only when DeviceConnection.current, not this controller's service, is in state 7. It
     * then restarts the service and sets state 8.
     */
    public void resetConnection() {
        if (DeviceConnection.current.getState() == 7) {
            connection.start();
            connection.setState(8);
        }
    }

    /**
     * In any state but 3 it shows a short toast and returns false without touching the service.
     */
    public boolean writeBytes(byte[] bytes) {
        byte[] out;
        if (getState() == 3) {
            out = bytes;
        } else {
            Toast.makeText(context, "Lost connection", Toast.LENGTH_SHORT).show();
            return false;
        }
        connection.write(out);
        return true;
    }
}
