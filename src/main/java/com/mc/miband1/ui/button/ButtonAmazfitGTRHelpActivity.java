package com.mc.miband1.ui.button;

/** The button help screen for Amazfit GTR watches: the generic button help, whose pictures open full screen. */
public class ButtonAmazfitGTRHelpActivity extends ButtonHelpActivity {
}
