#!/usr/bin/env bash
# Stand-in for the Android SDK's `emulator -list-avds`: the virtual devices of this machine.
echo Pixel_4_API_30
echo Nexus_5X_API_29
