/*
 * Marks rows a transaction history list holds; Transaction and TransactionItemDay implement it.
 */
package com.velrerel.emoneymodule.core.domain.transactionhistory.models

sealed interface TransactionItem
