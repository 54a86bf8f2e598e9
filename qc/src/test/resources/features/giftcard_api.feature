@RestAPI
Feature: Gift card API

  Scenario: A card is issued, redeemed in part and cancelled
    Given a batch is initialized
    When a card of "100" is created and issued
    And "30.50" is redeemed from the card
    Then the card balance is "69.50"
    When the card issue is cancelled
    Then the card status is "Cancelled"
    And redeeming "10" with PIN "of the card" is refused with "Card is Cancelled."

  Scenario: Redeeming with a wrong PIN or more than the balance is refused
    Given a batch is initialized
    When a card of "50" is created and issued
    Then redeeming "10" with PIN "000000" is refused with "Invalid card PIN."
    And redeeming "50.01" with PIN "of the card" is refused with "Insufficient balance."
