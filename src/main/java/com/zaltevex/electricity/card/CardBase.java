/*
 * Empty class with no fields or methods; instances hold no state.
 */
package com.zaltevex.electricity.card;

public class CardBase {
}
