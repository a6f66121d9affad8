/*
 * Listens to the accelerometer and the magnetic field sensor while the screen is resumed and keeps
 * the latest reading of each. On every new reading it combines the two into a rotation matrix,
 * whose azimuth becomes a whole-degree heading and a compass point.
 */
package com.belrevia.unitconverter.tools;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.torlarex.apptools.text.TextViewRegular;
import com.belrevia.unitconverter.R;

/**
 * The heading the top of the device points to, in degrees from magnetic north and as one of the
 * eight compass points, from the accelerometer and the magnetic field sensor. Without either
 * sensor the screen says so.
 */
public class CompassActivity extends ToolActivity implements SensorEventListener {

    /**
     * Clockwise from north in 45-degree steps, so index k covers the headings nearest to k × 45.
     */
    private static final String[] DIRECTIONS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

    TextViewRegular headingText, directionText;

    SensorManager sensorManager;
    Sensor accelerometer, magnetometer;
    // Last readings of each sensor; the heading needs one of both.
    float[] gravity, geomagnetic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_tools_compass);
        setupToolbar(R.string.compass_text);

        headingText = (TextViewRegular) findViewById(R.id.tv_heading);
        directionText = (TextViewRegular) findViewById(R.id.tv_direction);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // With a sensor missing, onResume registers nothing, so this message stays on screen.
        if (accelerometer == null || magnetometer == null)
            headingText.setText(R.string.compass_no_sensor_text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (accelerometer != null && magnetometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        // Removes the listener from every sensor it was registered for, so no readings arrive
        // while the screen is paused.
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only the sensor that fired is updated. The framework may reuse the event's values array,
        // so it is copied before being kept.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
            gravity = event.values.clone();
        else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
            geomagnetic = event.values.clone();
        float[] rotation = new float[9];
        // getRotationMatrix fails while the device is in free fall or the readings are missing.
        if (gravity == null || geomagnetic == null
                || !SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic))
            return;
        float[] orientation = SensorManager.getOrientation(rotation, new float[3]);
        // The azimuth runs from -180 to 180 degrees; shown from 0 to 359, clockwise from north.
        int degrees = ((int) Math.round(Math.toDegrees(orientation[0])) + 360) % 360;
        headingText.setText(degrees + "°");
        // Rounding to the nearest multiple of 45 picks the point, and % 8 folds 8 back to N. For
        // example, 350 / 45 = 7.78 rounds to 8 and shows N, while 270 gives 6 and shows W.
        directionText.setText(DIRECTIONS[(int) Math.round(degrees / 45.0) % 8]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
