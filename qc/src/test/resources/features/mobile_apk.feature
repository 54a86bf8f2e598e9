@MobileApk
Feature: Gift card app on the Android device

  Scenario: The hooks install the app from its APK, start it and reset it
    Then the device log shows "Installing <app> then Start proc <app> then Clearing data of <app> then Start proc <app>"
    And the app is running in the foreground

  @InstalledApp
  Scenario: The hooks reset and close the app, and start the installed app again
    Then the device log shows "Clearing data of <app> then Force stopping <app> then Start proc <app>"
    And the device log has no install
    And the app is running in the foreground
    And a driver for the app "com.qc.missing", which is not installed, is refused and the run goes on
