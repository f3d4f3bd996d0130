package com.galravo.utils;

/**
 * RC4 stream cipher. The same call encrypts and decrypts.
 */
public final class RC4 {

	private final int[] state = new int[256];
	private int x = 0;
	private int y = 0;

	public RC4(byte[] key) {
		for (int i = 0; i < 256; i++) {
			state[i] = i;
		}
		int j = 0;
		for (int i = 0; i < 256; i++) {
			j = (j + state[i] + (key[i % key.length] & 0xff)) & 0xff;
			int t = state[i];
			state[i] = state[j];
			state[j] = t;
		}
	}

	/**
	 * XORs the first len bytes of in with the key stream into out.
	 */
	public void crypt(byte[] in, int len, byte[] out) {
		for (int i = 0; i < len; i++) {
			x = (x + 1) & 0xff;
			y = (y + state[x]) & 0xff;
			int t = state[x];
			state[x] = state[y];
			state[y] = t;
			out[i] = (byte) (in[i] ^ state[(state[x] + state[y]) & 0xff]);
		}
	}
}
