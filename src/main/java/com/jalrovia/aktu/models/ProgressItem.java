/*
 * Declares an empty class with no fields or methods.
 */
package com.jalrovia.aktu.models;

public class ProgressItem {
}
