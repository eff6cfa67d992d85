package com.mc.miband1.ui.customVibration;

/** The vibration editor as opened for devices of the V5.8 vibration generation (see createActivityIntent). */
public class CustomVibrationV5_8Activity extends CustomVibrationActivity {
}
