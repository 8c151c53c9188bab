package com.jalrovia.aktu.models.post;

/**
 * Has no fields, so Gson maps no data into it.
 */
public class Next {
}
