package com.mc.miband1.ui.customVibration;

/** The vibration editor as opened for devices of the V2 vibration generation (see createActivityIntent). */
public class CustomVibrationV2Activity extends CustomVibrationActivity {
}
