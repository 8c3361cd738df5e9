/*
 * Evaluates a small script over a list of bits, one Byte per bit, and returns the accumulator
 * masked to the current width. run resets state and uppercases the script, parseConstants swaps
 * each hex literal for a one-digit index into constants, and executeScript walks the characters,
 * passing "[...]" bodies to loop and execute. All state is static, so concurrent runs share and
 * overwrite it. Example: "W10+3" becomes "W0+1" with constants 16 and 3; width becomes 16, the
 * accumulator 3, and run returns 3.
 */
package com.elvora.ace;

import com.elvora.util.Logger;

public class ScriptEvaluator {
	/**
	 * Operators that take no parameter; every other character tries to read the following digit as
	 * a constant index.
	 */
	private static final char[] operators = { 'I', 'R', '[', ']' };

	private static int accumulator = 0;
	private static int width = 0;
	private static int mask = 0;
	private static int sourceFrame = -1;

	private static java.util.List<Integer> constants = null;
	private static String script = "";
	private static java.util.List<Byte> dataStream = null;
	private static int[] loopBounds = null;
	private static AcDataLoader frameSource = null;

	/**
	 * Collects the low widthParam bits in reverse order, e.g. value 0b0001 with width 4 gives
	 * 0b1000; higher bits are dropped.
	 */
	public static int reverseBits(int value, int widthParam) {
		int target = 0;

		for (int i = 0; i < widthParam; i++) {
			target = (target << 1) | (value & 0x01);

			value = value >>> 1;
		}
		return target;
	}

	/**
	 * Reads width bits most significant first, treating any nonzero byte as 1, e.g. bits 1,0,1
	 * from position 0 with width 3 give 5. A read past the end prints a stack trace and returns 0.
	 */
	public static int readBits(int startPos, int width, java.util.List<Byte> buffer) {
		int target = 0;

		int endpos = startPos + width;

		if (endpos > buffer.size()) {
			try {
				throw new Exception("Script Error: Trying to read more bits than is contained in the data stream");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (endpos <= buffer.size()) {
			for (int i = startPos; i < endpos; i++) {
				target = (target << 1) | (buffer.get(i) == 0x00 ? 0 : 1);
			}
		}

		return target;
	}

	public static int run(String script, java.util.List<Byte> dataBits, int[] indices, AcDataLoader sourceFrames) {
		accumulator = 0;
		mask = 0;
		frameSource = null;
		setSourceFrame(-1);

		if (script != null) {
			if (script.length() > 0) {
				Logger.getInstance().developer("Running Script: " + script);
				try {
					setWidth(8);
					frameSource = sourceFrames;
					ScriptEvaluator.script = script.toUpperCase(java.util.Locale.US);
					dataStream = dataBits;
					loopBounds = indices;
					constants = new java.util.ArrayList<Integer>();

					parseConstants();
					executeScript();
				} catch (Exception ex) {
					Logger.getInstance().error("Process Script Error: " + ex.toString());
				}
			}
		}
		// mask stays 0 when the script is null or empty, so the result is then 0.
		return accumulator & mask;

	}

	/* replaces each non-zero hex literal in the script by its index in the constants list */
	private static void parseConstants() {
		StringBuilder runOut = new StringBuilder();

		int c2 = 0;

		for (int pos = 0; pos < script.length(); pos++) {
			String temp = script.substring(pos, pos + 1);
			boolean caught = "0123456789ABCDEF".contains(temp);
			if (caught) {
				do {
					// Hex digits include A to F, so those letters in the script are read as part
					// of a literal; subtracting '7' maps 'A' to 10.
					c2 = (c2 << 4) + (script.charAt(pos) - (script.charAt(pos) <= '9' ? (byte) '0' : (byte) '7') & 0xff);
					pos++;
					if (pos < script.length()) {
						temp = script.substring(pos, pos + 1);
						caught = "0123456789ABCDEF".contains(temp);
					}
				} while (pos < script.length() && caught);

				// A literal whose value is zero is dropped with nothing written, so the operator
				// before it reads no constant and uses 0. readConstant reads one digit, so only
				// the first ten constants are reachable.
				if (c2 != 0) {
					runOut.append(constants.size());
					constants.add(c2);
					c2 = 0;
				}
			}
			if (!caught) {
				runOut.append(temp);
			}
		}

		script = runOut.toString();
		Logger.getInstance().developer("New Script: " + script);
	}

	/**
	 * Widths outside 1 to 32 are ignored; mask keeps the low width bits, e.g. width 8 gives 0xFF.
	 */
	private static void setWidth(int param) {
		Logger.getInstance().developer("==== Set new width = " + param);
		if (param >= 1 && param <= 32) {
			width = param;
			mask = 0xffffffff >>> (32 - width);
		}
	}

	private static void execute(int iPos, int rawvalue) {
		int value = 0;

		value = rawvalue;
		for (; iPos < script.length(); iPos++) {
			switch (script.charAt(iPos)) {
			case '+':
				accumulator += value & mask;
				break;
			case '-':
				accumulator -= value & mask;
				break;
			case '*':
				accumulator *= value & mask;
				break;
			case '/':
				int divisor = value & mask;
				if (divisor != 0) {
					accumulator /= divisor;
				} else {
					Logger.getInstance().error("runScript: divide by zero! - " + script);
				}
				break;
			case '&':
				accumulator = accumulator & (value & mask);
				break;
			case '|':
				accumulator = accumulator | (value & mask);
				break;
			case 'X':
				accumulator = accumulator ^ (value & mask);
				break;
			case '<':
				accumulator = accumulator << value;
				break;
			case '>':
				accumulator = accumulator >>> value;
				break;
			case 'I':
				value = ~value;
				value = value & mask;
				break;
			case 'R':
				value = reverseBits(value, width);
				value = value & mask;
				break;
			case ']':
				iPos = script.length();
				break;

			default:
				break;

			}
		}
	}

	/**
	 * Steps from start to end by width bits, e.g. bounds 0 and 16 at width 8 read two values, at 0
	 * and 8. A valid source frame is read from frameSource, an invalid one other than -1 leaves
	 * each value 0, and -1 reads the run's dataStream.
	 */
	private static void loop(int iPos, int start, int end) {

		Logger.getInstance().developer("---- Loop: " + iPos + ": " + start + " - " + end);

		for (int i = start; i < end; i += width) {
			int value = 0;

			if (frameSource != null && frameSource.frameBuffers != null && sourceFrame >= 0
					&& sourceFrame < frameSource.frameBuffers.size()) {
				value = readBits(i, width, frameSource.frameBuffers.get(sourceFrame).bits);
			} else if (sourceFrame != -1) {
				Logger.getInstance().error("Invalid soruce frame info");
			} else {
				value = readBits(i, width, dataStream);
			}

			execute(iPos, value);
		}

	}

	private static boolean isOperator(char op) {
		boolean result = false;

		for (char c : operators) {
			if (op == c) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Maps one digit back to its constant; a position past the end, a non-digit or an index past
	 * the list gives 0.
	 */
	private static int readConstant(int iPos, int length) {
		if (iPos >= length)
			return 0;
		int index = script.charAt(iPos) - (byte) '0';
		if (iPos < length && index >= 0 && index < constants.size()) {
			return constants.get(index);
		}
		return 0;
	}

	private static void executeScript() {

		for (int iPos = 0; iPos < script.length(); iPos++)
		{
			/* extract operator char */
			char op = script.charAt(iPos);
			
			/* does this operator expect a parameter? */
			int params = 0;
			// A parameter of 0 leaves iPos where it is, so the following character is read as the
			// next operator.
			if(!isOperator(op)) {
				params = readConstant(iPos + 1, script.length());
			}
			/* advance iPos if parameter was found */
			if (params > 0)
				iPos = iPos + 1;
			
			switch (op)
			{
			case 'S':
				/* set source frame */
				setSourceFrame(params);
				break;

			case 'W':
				/* width specifier */
				setWidth(params);
				break;

			case '[':
				/* start of loop construct */
				iPos = iPos + 1;
				// Needs loopBounds with at least two entries; after the loop, iPos is moved to the
				// closing ']' and the for step passes it.
				loop(iPos, loopBounds[0], loopBounds[1]);
				while (iPos < script.length() && script.charAt(iPos) != ']') {
					iPos++;
				}
				break;
			
			case 'R':
				accumulator = reverseBits(accumulator, width);
				break;

			case 'I':
				accumulator = ~accumulator & mask;
				break;

			case '+':
				accumulator = accumulator + (params & mask);
				break;

			case '-':
				accumulator = accumulator - (params & mask);
				break;
				
			case '&':
				accumulator = accumulator & (params & mask);
				break;
				
			case '|':
				accumulator = accumulator | (params & mask);
				break;
				
			case 'X':
				accumulator = accumulator ^ (params & mask);
				break;
			case '<':
				accumulator = accumulator << params;
				break;

			case '>':
				accumulator = accumulator >>> params;
				break;
				
			case '*':
				accumulator = accumulator * (params & mask);
                break;
            case '/':
            	// Division by zero is logged and leaves the accumulator unchanged.
            	params = (params & mask);
                if (params != 0) {
                    accumulator = accumulator / params;
                }
                else {
                	Logger.getInstance().error("runScript: divide by zero! - " + script);
                }
                break;						
			}
		}

	}

	/**
	 * The value is stored even when out of range, with only an error logged; -1 makes loop read
	 * the run's data stream.
	 */
	private static void setSourceFrame(int framenum) {
		if (framenum >= -1) {
			if (frameSource != null) {
				if (frameSource.frameBuffers != null) {
					if (framenum >= frameSource.frameBuffers.size()) {
						Logger.getInstance().error("Illegal Source Frame specifier");
					}
				}
			}
		} else {
			Logger.getInstance().error("Illegal Source Frame specifier");
		}
		sourceFrame = framenum;
	}
}
