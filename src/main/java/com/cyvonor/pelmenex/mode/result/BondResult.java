package com.cyvonor.pelmenex.mode.result;

/**
 * The answer to binding an identity to the account, or switching to another one: the account it
 * leaves signed in, in the LoginResult form, or a failure (e.g. the identity is bound to another
 * account).
 */
public class BondResult extends LoginResult {
}
