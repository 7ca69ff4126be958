/*
 * Serializable pair of a secret key string and a content string, with plain accessors.
 */
package com.garmetro.finance.hebe.util.encrypt;

import java.io.Serializable;

public class CryptoData implements Serializable {
	public String secretKey;
	public String content;

	public void setContent(String content) {
		this.content = content;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public String getSecretKey() {
		return secretKey;
	}

	@Override
	public String toString() {
		// The text splits across two lines, with a newline after the key part.
		return "CryptoData [secretKey=" + secretKey + ",\n" + " content=" + content + "]";
	}

	public String getContent() {
		return content;
	}

}
