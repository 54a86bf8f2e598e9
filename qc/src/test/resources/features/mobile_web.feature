@MobileWeb
Feature: Order page in Chrome on the Android device

  Scenario: The order page is used with touch and the device's keys
    Given the order page is open in mobile Chrome
    When the first name "Anna" and the notes "Birthday gift" are typed
    Then the first name field holds "Anna" and the keyboard is hidden
    When the order button is tapped
    Then the result reads "Order placed for Anna Old name from Choose, card , notes Birthday gift"
    And the confirm alert is found and accepted
    And a single tap and a double tap on the heading are counted by the page
    And a swipe up scrolls the page down
    And the details link leads away and BACK returns to the order page
    And toggling Wi-Fi turns it off and leaves mobile data on
