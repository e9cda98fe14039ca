/*
 * Has no fields, so only its type carries meaning.
 */
package com.lordalio.message.user;

public class UserLogoutMessage {
}
