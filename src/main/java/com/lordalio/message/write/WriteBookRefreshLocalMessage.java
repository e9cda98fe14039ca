/*
 * Has no fields, so only its type carries meaning.
 */
package com.lordalio.message.write;

public class WriteBookRefreshLocalMessage {
}
