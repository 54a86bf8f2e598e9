@Web
Feature: Order page in the browser

  Scenario: A gift card is ordered through the page
    Given the order page is open in the browser
    When the order form is filled from the UI test data and sent
    Then the page shows "Order placed for Anna Muster from Switzerland, card 1111222233334444, notes Birthday gift"
    And the country can be chosen by index "1", text "Switzerland" and value "US"
    And the confirm alert says "Card ordered" and is accepted
    And the logo, the table and the card cells are shown
    And scrolling to the details and following the link reach them
    And the details scroll to the middle of the view port
