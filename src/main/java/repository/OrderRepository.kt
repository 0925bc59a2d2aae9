/*
 * Declares a class with no state or methods of its own.
 */
package repository

class OrderRepository
