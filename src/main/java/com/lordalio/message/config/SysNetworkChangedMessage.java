/*
 * Has no fields, so only its type carries meaning.
 */
package com.lordalio.message.config;

public class SysNetworkChangedMessage {
}
