/*
 * Runs a stack-based bytecode program that reads and adjusts the point coordinates of a glyph
 * outline. run() reads one operator byte at a time from a ByteSource and dispatches it to a
 * private handler. Handlers pop operands from and push results to the shared ExecutionState stack,
 * and move points in the zones through state.projector and state.mover. Most handlers use the
 * reference point indices anchor, secondary and tertiary, and some update them, so the order of
 * operators matters. Subroutine calls run a nested interpreter on the same ExecutionState, so
 * stack, storage and reference points carry across calls.
 */
package com.aspose.type1;

import com.aspose.slides.internal.arrays.MathHelper;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;

class CharStringInterpreter {
	private final static int FLAG_SET = 1;
	private final static int FLAG_CLEAR = 0;

	/**
	 * Shared with every nested interpreter that callSubroutine starts, so anything pushed, stored
	 * or moved there is seen here afterwards.
	 */
	ExecutionState state;
	private ByteSource source;
	/**
	 * Read cursor into source. run() and the skip helpers advance it past each operator and its
	 * inline operands.
	 */
	private int position = 0;
	/**
	 * Set only by the FontFile constructor.
	 */
	private FontFile font;
	/**
	 * Filled by defineSubroutine with byte ranges of this interpreter's own program.
	 */
	private SubroutineTable subroutines = new SubroutineTable();
	private FontResolver fontResolver;

	public CharStringInterpreter(byte[] charStringByteSource, FontResolver fontResolver) {
		this(new ByteSource(charStringByteSource), fontResolver);
	}

        public CharStringInterpreter(ByteSource source, FontResolver fontResolver) {
		this( source, fontResolver, new ExecutionState());
	}

	public CharStringInterpreter(ByteSource source, FontResolver fontResolver, ExecutionState state) {
		this.source = source;
		this.fontResolver = fontResolver;
		this.state = state;
	}

	/**
	 * Runs the instruction bytes of the font's current glyph, which is cast to GlyphOutline.
	 */
	public CharStringInterpreter(FontFile font, FontResolver fontResolver, ExecutionState state) {
		this(new ByteSource(((GlyphOutline)font.getGlyph()).instructions), fontResolver, state);
		this.font = font;
	}

	SubroutineTable getSubroutines() {
		return subroutines;
	}

	/**
	 * Executes from source.getStart() through source.getEnd(). The end is inclusive because the
	 * loop test is <=. The loop stops after operator 45, when the bytes run out, or on an
	 * InvalidProgramException. An unknown operator throws UnsupportedOperationException, which is
	 * not caught here.
	 */
	public void run() {
		// An InvalidProgramException from any handler, for example from defineSubroutine, ends the
		// run quietly with whatever stack and point changes were already made.
		try {
			position = source.getStart();

			while (position <= source.getEnd()) {
				// Masking and casting to byte makes codes 0x80 to 0xFF negative, so 0x85 arrives
				// as -123. That is why the upper cases are written as negative numbers.
				byte operatorCode = (byte) (source.get(position++) & 0x00FF);
	
				switch (operatorCode) {
					case -123:
						setFlag();
						break;
					case -118:
						rotateThree();
						break;
					case -115:
						setWidth();
						break;
					// The eight cases from -80 to -73 push one to eight unsigned bytes that follow
					// inline. For example, -78 passes 2 and pushes three bytes.
					case -80:
						pushByteOperands(0);
						break;
					case -79:
						pushByteOperands(1);
						break;
					case -78:
						pushByteOperands(2);
						break;
					case -77:
						pushByteOperands(3);
						break;
					case -76:
						pushByteOperands(4);
						break;
					case -75:
						pushByteOperands(5);
						break;
					case -74:
						pushByteOperands(6);
						break;
					case -73:
						pushByteOperands(7);
						break;
					// The eight cases from -72 to -65 push one to eight signed 16-bit values that
					// follow inline.
					case -72:
						pushShortOperands(0);
						break;
					case -71:
						pushShortOperands(1);
						break;
					case -70:
						pushShortOperands(2);
						break;
					case -69:
						pushShortOperands(3);
						break;
					case -68:
						pushShortOperands(4);
						break;
					case -67:
						pushShortOperands(5);
						break;
					case -66:
						pushShortOperands(6);
						break;
					case -65:
						pushShortOperands(7);
						break;
					// The 32 codes from -64 to -33 map to applyLineOp mode 0 to 31. The mode bits
					// choose rounding, minimum distance and the anchor update.
					case -64:
						applyLineOp(0);
						break;
					case -63:
						applyLineOp(1);
						break;
					case -62:
						applyLineOp(2);
						break;
					case -61:
						applyLineOp(3);
						break;
					case -60:
						applyLineOp(4);
						break;
					case -59:
						applyLineOp(5);
						break;
					case -58:
						applyLineOp(6);
						break;
					case -57:
						applyLineOp(7);
						break;
					case -56:
						applyLineOp(8);
						break;
					case -55:
						applyLineOp(9);
						break;
					case -54:
						applyLineOp(10);
						break;
					case -53:
						applyLineOp(11);
						break;
					case -52:
						applyLineOp(12);
						break;
					case -51:
						applyLineOp(13);
						break;
					case -50:
						applyLineOp(14);
						break;
					case -49:
						applyLineOp(15);
						break;
					case -48:
						applyLineOp(16);
						break;
					case -47:
						applyLineOp(17);
						break;
					case -46:
						applyLineOp(18);
						break;
					case -45:
						applyLineOp(19);
						break;
					case -44:
						applyLineOp(20);
						break;
					case -43:
						applyLineOp(21);
						break;
					case -42:
						applyLineOp(22);
						break;
					case -41:
						applyLineOp(23);
						break;
					case -40:
						applyLineOp(24);
						break;
					case -39:
						applyLineOp(25);
						break;
					case -38:
						applyLineOp(26);
						break;
					case -37:
						applyLineOp(27);
						break;
					case -36:
						applyLineOp(28);
						break;
					case -35:
						applyLineOp(29);
						break;
					case -34:
						applyLineOp(30);
						break;
					case -33:
						applyLineOp(31);
						break;
					// The 32 codes from -32 to -1 map to applyCurveOp mode 0 to 31, with the same
					// mode bits as applyLineOp.
					case -32:
						applyCurveOp(0);
						break;
					case -31:
						applyCurveOp(1);
						break;
					case -30:
						applyCurveOp(2);
						break;
					case -29:
						applyCurveOp(3);
						break;
					case -28:
						applyCurveOp(4);
						break;
					case -27:
						applyCurveOp(5);
						break;
					case -26:
						applyCurveOp(6);
						break;
					case -25:
						applyCurveOp(7);
						break;
					case -24:
						applyCurveOp(8);
						break;
					case -23:
						applyCurveOp(9);
						break;
					case -22:
						applyCurveOp(10);
						break;
					case -21:
						applyCurveOp(11);
						break;
					case -20:
						applyCurveOp(12);
						break;
					case -19:
						applyCurveOp(13);
						break;
					case -18:
						applyCurveOp(14);
						break;
					case -17:
						applyCurveOp(15);
						break;
					case -16:
						applyCurveOp(16);
						break;
					case -15:
						applyCurveOp(17);
						break;
					case -14:
						applyCurveOp(18);
						break;
					case -13:
						applyCurveOp(19);
						break;
					case -12:
						applyCurveOp(20);
						break;
					case -11:
						applyCurveOp(21);
						break;
					case -10:
						applyCurveOp(22);
						break;
					case -9:
						applyCurveOp(23);
						break;
					case -8:
						applyCurveOp(24);
						break;
					case -7:
						applyCurveOp(25);
						break;
					case -6:
						applyCurveOp(26);
						break;
					case -5:
						applyCurveOp(27);
						break;
					case -4:
						applyCurveOp(28);
						break;
					case -3:
						applyCurveOp(29);
						break;
					case -2:
						applyCurveOp(30);
						break;
					case -1:
						applyCurveOp(31);
						break;
					case 0:
						initMode(0);
						break;
					case 1:
						initMode(1);
						break;
					case 6:
						buildCurve(0);
						break;
					case 7:
						buildCurve(1);
						break;
					case 10:
						setPoint();
						break;
					case 12:
						pushVector();
						break;
					case 14:
						chooseCurveMode();
						break;
					case 16:
						setAnchor();
						break;
					case 17:
						setSecondary();
						break;
					case 18:
						setTertiary();
						break;
					case 24:
						setMode();
						break;
					// Code 27 met during normal execution means the branch taken by skipBlock has
					// ended, so skipNested jumps past the block's closing 89.
					case 27:
						skipNested();
						break;
					case 29:
						setCount();
						break;
					case 32:
						duplicate();
						break;
					case 33:
						discard();
						break;
					case 35:
						reverseTwo();
						break;
					case 37:
						copyElement();
						break;
					case 43:
						callSubroutine();
						break;
					case 44:
						defineSubroutine();
						break;
					// Returns rather than breaks, so any bytes after code 45 are never run.
					case 45:
						finish();
						return;
					case 46:
						alignPoint(0);
						break;
					case 47:
						alignPoint(1);
						break;
					case 48:
						interpolateRange(0);
						break;
					case 49:
						interpolateRange(1);
						break;
					case 57:
						interpolateAll();
						break;
					case 58:
						applyRelativeOp(0);
						break;
					case 59:
						applyRelativeOp(1);
						break;
					case 60:
						flushPending();
						break;
					case 62:
						applyDeltaOp(0);
						break;
					case 63:
						applyDeltaOp(1);
						break;
					case 64:
						pushBytes();
						break;
					case 65:
						pushShorts();
						break;
					case 66:
						store();
						break;
					case 67:
						loadValue();
						break;
					case 68:
						applyScaledAdjustment();
						break;
					case 69:
						pushCharAdvance();
						break;
					case 72:
						adjustPoint();
						break;
					case 73:
						measureDistance(0);
						break;
					case 74:
						measureDistance(1);
						break;
					case 75:
						pushMetric();
						break;
					case 80:
						compareLess();
						break;
					case 81:
						compareLessEqual();
						break;
					case 82:
						compareGreater();
						break;
					case 83:
						compareGreaterEqual();
						break;
					case 84:
						compareEqual();
						break;
					case 85:
						compareNotEqual();
						break;
					case 86:
						isOdd();
						break;
					case 87:
						isEven();
						break;
					case 88:
						skipBlock();
						break;
					case 89:
						noop();
						break;
					case 96:
						add();
						break;
					case 97:
						subtract();
						break;
					case 98:
						divide();
						break;
					case 99:
						multiply();
						break;
					case 100:
						absolute();
						break;
					case 101:
						negate();
						break;
					case 104:
						pushRoundedTo(1);
						break;
					case 105:
						pushRoundedTo(2);
						break;
					case 106:
						pushRoundedTo(3);
						break;
					case 107:
						pushRoundedTo(4);
						break;
					case 112:
						applyAdjustment();
						break;
					default:
						throw new UnsupportedOperationException(
							StringHelper.format("oper\u0430tion 0x{0:x} is not supported",  operatorCode));
				}
			}
		}
		catch (InvalidProgramException e)
		{
		}
	}

	public void reset()
	{
	}

	/**
	 * Pops a function number and looks it up through fontResolver's context, not in this
	 * interpreter's own subroutine table. A null lookup does nothing. Otherwise a new interpreter
	 * runs the body with this same state, and any InvalidProgramException inside it ends only that
	 * nested run.
	 */
	private void callSubroutine()
	{
		int number = (int)state.stack.pop();
		ByteSource subroutine = fontResolver.getContext().getFont().getFunctions().get(number);

		if (subroutine != null)
		{
			new CharStringInterpreter(subroutine, fontResolver, state).run();
		}
	}

	/**
	 * The value is on top and the index below it, so a program pushes the index first. Both are
	 * cast to int, and fractions are dropped.
	 */
	private void store()
	{
		int value = (int)state.stack.pop();
		int index = (int)state.stack.pop();

		state.storage.set_Item(index, value);
	}

	/**
	 * Pops an index and pushes the stored entry. The cast expects the storage to hold an Integer
	 * at that index.
	 */
	private void loadValue()
	{
		int index = (int)state.stack.pop();

		state.stack.push(((Integer) state.storage.get_Item(index)).intValue());
	}

	/**
	 * Pushes the context's metric size scaled by 64. A size of 12 pushes 768.
	 */
	private void pushMetric()
	{
		state.stack.push((int)(fontResolver.getContext().getMetrics().getSize() & 0xffffffffL) * 64);
	}

	/**
	 * The top value e1 is the right-hand operand. Pushing 3 and then 5 tests 3 < 5 and pushes 1.0.
	 * Both values are truncated to int before comparing, so 2.9 and 2 compare equal. The other
	 * five comparisons below follow the same operand order.
	 */
	private void compareLess()
	{
		int e1 = (int)state.stack.pop();
		int e2 = (int)state.stack.pop();
		
		if (e2 < e1) 
			state.stack.push(1.0);
		else
			state.stack.push(0.0);
	}

	private void compareLessEqual()
	{
		int e1 = (int)state.stack.pop();
		int e2 = (int)state.stack.pop();
		
		if (e2 <= e1) 
			state.stack.push(1.0);
		else
			state.stack.push(0.0);
	}
	private void compareGreater()
	{
		int e1 = (int)state.stack.pop();
		int e2 = (int)state.stack.pop();
		
		if (e2 > e1)
			state.stack.push(1.0);
		else
			state.stack.push(0.0);
	}

	private void compareGreaterEqual()
	{
		int e1 = (int)state.stack.pop();
		int e2 = (int)state.stack.pop();
		
		if (e2 >= e1)
			state.stack.push(1.0);
		else
			state.stack.push(0.0);
	}

	private void compareEqual()
	{
		int e1 = (int)state.stack.pop();
		int e2 = (int)state.stack.pop();
		
		if (e2 == e1)
			state.stack.push(1.0);
		else
			state.stack.push(0.0);
	}

	private void compareNotEqual()
	{
		int e1 = (int)state.stack.pop();
		int e2 = (int)state.stack.pop();
		
		if (e2 != e1)
			state.stack.push(1.0);
		else
			state.stack.push(0.0);
	}

	/**
	 * Conditional start, code 88. A nonzero condition falls through into the following bytes. Zero
	 * scans forward, counting nested 88s, until a 27 at the outer level (the other branch begins
	 * after it) or the 89 that brings the level to 0. Position is left just past that code. If
	 * neither is found, the scan stops at the end of the source.
	 */
	private void skipBlock()
	{
		int level = 0;
		byte code = 0x00;

		if ((int)state.stack.pop() == 0)
		{
			level++;

			for (boolean match = false; position <= source.getEnd() && !match; )
			{
				byte[] a_code = {code};
				skipOperands(source, a_code);
				code = a_code[0];

				switch (code)
				{
					case 27:
						if (level == 1) match = true;
						break;
					case 88:
						level++; break;
					case 89:
						if (--level == 0) match = true;
						break;
				}
			}
		}
	}

	/**
	 * Jumps from code 27 to just past the matching 89. Nested 88/89 pairs are counted, and a 27
	 * inside them is ignored.
	 */
	private void skipNested()
	{
		int level = 0;
		byte code = 0x00;

		level++;

		for (boolean match = false; position <= source.getEnd() && !match; )
		{
			byte[] a_code = {code};
			skipOperands(source, a_code);
			code = a_code[0];

			switch (code)
			{
				case 88:
					level++; break;
				case 89:
					if (--level == 0) match = true;
					break;
			}
		}
	}

	/**
	 * Code 89 closes a block. When executed directly it does nothing. Only skipBlock and
	 * skipNested look for it.
	 */
	private void noop()
	{
	}

	/**
	 * Pops a number and records the bytes from the current position up to the next 45 under that
	 * number, without running them. Position ends past the 45, so the body is skipped now. A
	 * nested 44 or a -119 inside the body throws InvalidProgramException, which ends the whole
	 * run. If no 45 is found, nothing is stored.
	 */
	private void defineSubroutine()
	{
		int number = (int)state.stack.pop();
		int start = position;
		int prev = start;
	
		for (boolean match = false; position <= source.getEnd() && !match; )
		{
			byte[] code = {0};
			skipOperands(source, code);

			switch (code[0])
			{
				case -119:
				case 44:
					throw new InvalidProgramException();
				case 45:
					getSubroutines().put(number, new ByteSource
						(source.getData(), start, prev));
					match = true;
					break;
			}

			// prev is set after each operator, so when the 45 is read, prev still holds that 45's
			// own offset. That offset becomes the end passed to the stored ByteSource.
			prev = position;
		}
	}

	// Reads one operator and steps over its inline operands.
	private void skipOperands(ByteSource source, byte[] code)
	{
		// Uses the same mask-and-cast as run(), so the codes match its switch. Inline sizes follow
		// the push handlers: codes -80 to -73 carry 1 to 8 bytes, and codes -72 to -65 carry 2 to
		// 16 bytes.
		code[0] = (byte)(source.get(position++) & 0x00FF);

		switch (code[0])
		{
			case -80: position += 1; break;
			case -79: position += 2; break;
			case -78: position += 3; break;
			case -77: position += 4; break;
			case -76: position += 5; break;
			case -75: position += 6; break;
			case -74: position += 7; break;
			case -73: position += 8; break;
			case -72: position += 2; break;
			case -71: position += 4; break;
			case -70: position += 6; break;
			case -69: position += 8; break;
			case -68: position += 10; break;
			case -67: position += 12; break;
			case -66: position += 14; break;
			case -65: position += 16; break;
			// Codes 64 and 65 give their length in a count byte: that many bytes for 64 and twice
			// as many for 65. A count byte of 3 under 65 skips 1 + 6 bytes.
			case 64:
			{
				byte countByte = this.source.get(position++);
				position += (int)countByte & 0x00FF; break;
			}
			case 65:
			{
				byte countByte = this.source.get(position++);
				position += ((int)countByte & 0x00FF) * 2; break;
			}
		}
	}

	private void finish()
	{
	}

	/**
	 * The count byte is read as unsigned, so 0xFF means 255 values. Pushing stops early if the
	 * source runs out, which leaves fewer values than the count.
	 */
	private void pushBytes()
	{
		byte countByte = source.get(position++);

		for (int count = (int)countByte & 0x00FF; count > 0 && position <= source.getEnd(); count--)
		{
			this.state.stack.push(source.get(position++) & 0x00FF);
		}
	}

	/**
	 * Each value is two bytes, high byte first, read as signed 16 bits, so 0xFF 0xFE pushes -2.
	 * The loop stops once fewer than three bytes remain before the end, so a pair at the very end
	 * is not read.
	 */
	private void pushShorts()
	{
		byte countByte = source.get(position++);

		for (int count = (int)countByte & 0x00FF; count > 0 && position <= source.getEnd() - 2; count--)
		{
			this.state.stack.push((short)(((((int)source.get(position++)) & 0x00FF) << 8) +
										((int)source.get(position++) & 0x00FF)));
		}
	}

	/**
	 * keepBytes + 1 is the number of bytes pushed. Each byte is unsigned, from 0 to 255.
	 */
	private void pushByteOperands(int keepBytes)
	{
		int count = keepBytes + 1;

		while (count > 0 && position <= source.getEnd())
		{
			state.stack.push(source.get(position++) & 0x00FF);
			count--;
		}
	}

	/**
	 * count goes down by 2 for each value, so keepBytes + 1 signed 16-bit big-endian values are
	 * pushed. For example, 0x01 0x00 pushes 256.
	 */
	private void pushShortOperands(int keepBytes)
	{
		int count = (keepBytes + 1) * 2;
		
		while (count > 0 && position <= source.getEnd())
		{
			state.stack.push((short)((((int)source.get(position++)) & 0x00FF) << 8 |
										((int)source.get(position++) & 0x00FF)));
			count -= 2;
		}
	}

	private void setWidth()
	{
		state.width = (int)state.stack.pop();
	}

	/**
	 * Only the low 8 bits are tested. 0xFF sets scanControl, 0 clears it, and any other value
	 * leaves it as it was. For example, 0x1FF counts as 0xFF.
	 */
	private void setFlag()
	{
		int value = (int)state.stack.pop() & 0x00FF;

		if (value == 0x00FF)
			state.scanControl = true;
		else if (value == 0x0000)
			state.scanControl = false;
	}

	/**
	 * The top value is the right-hand operand, so pushing b and then a gives b + a. The subtract
	 * below gives b - a in the same way.
	 */
	private void add()
	{
		double a = state.stack.pop();
		double b = state.stack.pop();

		state.stack.push(b + a);
	}

	private void subtract()
	{
		double a = state.stack.pop();
		double b = state.stack.pop();

		state.stack.push(b - a);
	}

	/**
	 * Values are in 64ths, so the quotient is rescaled by 64. Dividend 128 and divisor 64 push
	 * 128. A zero divisor gives an infinity or NaN, because the arithmetic is done in double.
	 */
	private void divide()
	{
		double quotient = state.stack.pop();
		double dividend = state.stack.pop();

		state.stack.push(dividend / quotient * 64.0);
	}

	/**
	 * The product of two 64ths values is divided by 64 to stay in 64ths. For example, 128 times
	 * 192 pushes 384.
	 */
	private void multiply()
	{
		double a = state.stack.pop();
		double b = state.stack.pop();

		state.stack.push((b * a) / 64.0);
	}

	private void absolute()
	{
		double a = state.stack.pop();

		state.stack.push(MathHelper.abs(a));
	}

	private void negate()
	{
		double a = state.stack.pop();

		state.stack.push(-a);
	}

	private void setCount()
	{
		state.count = state.stack.pop();
	}

	/**
	 * Pops nothing. It always switches roundValue to the mode that adds the rounding offset.
	 */
	private void setMode()
	{
		state.roundMode = 1;
	}

	/**
	 * Pops a control value index and pushes that entry scaled by 64.
	 */
	private void pushCharAdvance()
	{
		int a = (int)state.stack.pop();

		state.stack.push(fontResolver.getContext().getControlValues().get(a) * 64.0);
	}

	private void duplicate()
	{
		double first = state.stack.pop();
		
		state.stack.push(first);
		state.stack.push(first);
	}

	/**
	 * Pops a 1-based index and pushes a copy of the element at peek(index - 1). Index 1 reads
	 * peek(0).
	 */
	private void copyElement()
	{
		int index = (int)state.stack.pop();

		state.stack.push(state.stack.peek(index - 1));
	}

	/**
	 * The value is in 64ths: 192 becomes 3, which is odd, so 1.0 is pushed. Java's % on a negative
	 * number gives -1, which is nonzero, so negative odd values also count as odd. isEven uses the
	 * same test with the result inverted.
	 */
	private void isOdd()
	{
		double a = state.stack.pop();
		int odd = (roundValue(a / 64.0, 0) % 2);

		if (odd == 0)
			state.stack.push(0.0);
		else
			state.stack.push(1.0);
	}
	
	private void isEven()
	{
		double a = state.stack.pop();
		int even = (roundValue(a / 64.0, 0) % 2);

		if (even == 0)
			state.stack.push(1.0);
		else
			state.stack.push(0.0);
	}

	private void discard()
	{
		state.stack.pop();
	}

	/**
	 * Pops the value and then the control value index, and writes the value truncated to int and
	 * then narrowed to short. Values outside 16 bits wrap around.
	 */
	private void applyAdjustment()
	{
		double count = state.stack.pop();
		int granularity = (int)state.stack.pop();
		fontResolver.getContext().getControlValues().set(granularity, (short)(int)count);
	}

	/**
	 * Uses state.roundOffsets[index] as the extra argument. roundValue adds it only in round mode
	 * 1.
	 */
	private void pushRoundedTo(int index)
	{
		int value = roundValue(state.stack.pop(), state.roundOffsets[index]);

		state.stack.push(value);
	}

	/**
	 * Like applyAdjustment, but the value is given in 64ths: 640 is stored as 10.
	 */
	private void applyScaledAdjustment()
	{
		double size = state.stack.pop();
		int index = (int)state.stack.pop();

		fontResolver.getContext().getControlValues().set(index, (short)(int)(size / 64.0));
	}

	private void reverseTwo()
	{
		double a = state.stack.pop();
		double b = state.stack.pop();

		state.stack.push(a);
		state.stack.push(b);
	}

	/**
	 * The value pushed first becomes the first component. Pushing with pushVector and then calling
	 * this restores the same vector, because pushVector leaves Y on top.
	 */
	private void setPoint()
	{
		double x = state.stack.pop();
		double y = state.stack.pop();

		state.projectionVector.set(y, x);
		state.dualVector.set(y, x);
	}

	private void pushVector()
	{
		state.stack.push(state.projectionVector.getX());
		state.stack.push(state.projectionVector.getY());
	}

	/**
	 * With c, b and a on the stack (a on top), this leaves b, a, c, which brings the third element
	 * to the top.
	 */
	private void rotateThree()
	{
		double first = state.stack.pop();
		double second = state.stack.pop();
		double third = state.stack.pop();

		state.stack.push(second);
		state.stack.push(first);
		state.stack.push(third);
	}

	private void setAnchor()
	{
		state.anchor = (int)state.stack.pop();
	}

	private void setSecondary()
	{
		state.secondary = (int)state.stack.pop();
	}

	private void setTertiary()
	{
		state.tertiary = (int)state.stack.pop();
	}

	/**
	 * Pops a target distance in 64ths and a point index. The point's original projected position
	 * is compared with the target, and the point is moved in the current zone2 outline by the
	 * difference. For example, arg 128 is 2.0, so an original position of 0.5 moves the point by
	 * 1.5.
	 */
	private void adjustPoint()
	{
		double arg = state.stack.pop();
		int a1 = (int)state.stack.pop();
		double pos1 = state.projector.project(state.zone2.original().x
			[a1], state.zone2.original().y[a1]);
		double thickness = arg / 64.0;

		state.mover.move(state.zone2.current(), a1, thickness - pos1);
	}

	/**
	 * For each of loopCount popped points, moves the point in zone1 by minus its current projected
	 * distance from the anchor in zone0, which aligns it with the anchor. loopCount is then reset
	 * to 1 for the next operator.
	 */
	private void flushPending()
	{
		while (state.loopCount > 0)
		{
			int i1 = (int)state.stack.pop();
			double d = state.projector.project(state.zone1.current().x
				[i1] - state.zone0.current().x[state.anchor],
				state.zone1.current().y[i1] - state.zone0.current().y[state.anchor]);

			state.mover.move(state.zone1.current(), i1, -d);
			state.loopCount--;
		}

		state.loopCount = 1;
	}

	/**
	 * Each popped zone2 point keeps its original relative place between the secondary (zone0) and
	 * tertiary (zone1) points. For example, with originals 0 and 10 and the point at 4, frontP is
	 * 0.4. If the references are now at 0 and 20, the point moves to 8. Points are left alone when
	 * the two original references project to the same value.
	 */
	private void interpolateAll()
	{
		while (state.loopCount > 0)
		{
			int i1 = (int)state.stack.pop();
			double pos1a = state.projector.project(state.zone2.original().x
				[i1], state.zone2.original().y[i1]);
			double pos2a = state.projector.project(state.zone0.original().x
				[state.secondary], state.zone0.original().y[state.secondary]);
			double pos2b = state.projector.project(state.zone1.original().x
				[state.tertiary], state.zone1.original().y[state.tertiary]);
			double pos1b = state.projector.project(state.zone2.current().x
				[i1], state.zone2.current().y[i1]);
			double pos2asnap = state.projector.project(state.zone0.current().x
				[state.secondary], state.zone0.current().y[state.secondary]);
			double pos2bsnap = state.projector.project(state.zone1.current().x
				[state.tertiary], state.zone1.current().y[state.tertiary]);

			if (pos2a != pos2b)
			{			
				boolean transposed = state.projector instanceof DiagonalCurve;
				double base = pos2a, opposite = pos2b;
				double frontSnap = pos2asnap, backSnap = pos2bsnap;
				double origin = pos1a, snapTo = pos1b;

				double sum = opposite - base;
				double frontDelta = backSnap - frontSnap;
				double frontP = (origin - base) / sum;
				double backP = (opposite - origin) / sum;

				state.mover.move(state.zone2.current(), i1, frontSnap + frontDelta * frontP - snapTo);
			}

			state.loopCount--;
		}

		state.loopCount = 1;
	}

	/**
	 * flagIndex 1 works on x with touchedX, and 0 works on y with touchedY. Each contour runs from
	 * the index after the previous contour's end to its contourEnds entry, read as unsigned
	 * 16-bit. Gaps between consecutive touched points are interpolated. Then previousAnchor holds
	 * the first touched point and previousAnchorSnap the last, and both are used for the
	 * wrap-around ranges. A contour with no touched points is left unchanged.
	 */
	private void interpolateRange(int flagIndex)
	{
		GlyphOutline source = state.zone2.current();
		GlyphOutline target = state.zone2.original();
		boolean[] flags = flagIndex == 1 ? source.touchedX : source.touchedY;

		int degree = 0;
		
		for (int i = 0; i < state.zone2.current().contourCount; i++)
		{
			int contourPos = degree;
			int contourEndPos = source.contourEnds[i] & 0x0000FFFF;

			int j = 0;
			int previous = -1;
			int contourPrev = contourPos;
			int previousAnchor = -1;
			int previousAnchorSnap = -1;
			int snapToPrevious = -1;
			boolean anchorsFound;

			do
			{
				int[] a_j = {j};
				// Searches from just past the last touched point. When that was the contour's last
				// point, the range is empty and the loop ends.
				anchorsFound = findSetIndex(contourPrev, contourEndPos, flags, a_j);
				j = a_j[0];

				if (anchorsFound)
				{
					snapToPrevious = j;

					if (previousAnchor == -1) previousAnchor = j;
					previousAnchorSnap = j;

					if (previous != -1)
					{
						int delta = j - previous - 1;
	
						if (delta > 0)
						{
							// The original outline is passed as interpolateSegment's source and
							// the current outline as its target. Its last two arguments are the
							// bounds of the untouched run to rewrite.
							interpolateSegment(flagIndex, target, source, previous,
								j, previous + 1, j - 1);
						}
					}
		
					previous = j;
					contourPrev = previous + 1;
				}
			} while (anchorsFound);
			
			if (previousAnchor != -1 && previousAnchorSnap != -1)
			{
				if (previousAnchor != previousAnchorSnap)
				{
					// Adjusting range from the start of the contour to the first touched coordinate.

					if (contourPos != previousAnchor)
					{
						interpolateSegment(flagIndex, target, source,
							previousAnchor, previousAnchorSnap, contourPos,
							previousAnchor - 1);
					}

					// Adjusting range from the last touched coordinate to the end of the contour.

					if (contourEndPos != previousAnchorSnap)
					{
						interpolateSegment(flagIndex, target, source,
							previousAnchor, previousAnchorSnap, previousAnchorSnap + 1,
							contourEndPos);
					}	
				}
				else
				{
					// Computing displacement from a touched coordinate and shifting
					// each untouched coordinate within a contour by this displacement.

					double movement = flagIndex == 1 ?
						target.x[snapToPrevious] : target.y[snapToPrevious];
					double displacement = (flagIndex == 1 ?
						source.x[snapToPrevious] : source.y[snapToPrevious]) - movement;

					for (int j1 = contourPos; j1 <= contourEndPos; j1++)
					{
						if (j1 == snapToPrevious) continue;

						switch (flagIndex)
						{
							case 0:
								source.y[j1] += displacement; break;
							case 1:
								source.x[j1] += displacement; break;
						}
					}
				}
			}

			degree = contourEndPos + 1;
		}
	}

	/**
	 * Mode 0 moves the point by zero. Mode 1 rounds the point's current projected position with
	 * roundOffsets[0] and moves it by the difference: 2.4 rounds to 2, so the point moves by -0.4.
	 * Both modes make the point the anchor and the secondary point.
	 */
	private void alignPoint(int mode)
	{
		int i1 = (int)state.stack.pop();

		double d1 = 0.0;
		double snap1 = 0;
		double diff1 = 0.0;

		switch (mode)
		{
			case 1:
				d1 = state.projector.project(state.zone0.current().x
					[i1], state.zone0.current().y[i1]);
				snap1 = roundValue(d1, state.roundOffsets[0]);
				diff1 = snap1 - d1;
				break;
		}
		
		state.mover.move(state.zone0.current(), i1, diff1);
		state.anchor = i1;
		state.secondary = i1;
	}

	/**
	 * Pops a control value index and a point index. The control value is the target distance from
	 * the anchor. If it lies within snapTolerance of snapValue, it becomes ±snapValue. With
	 * autoFlip, its sign is made to match the original distance d3. Bit 0x04 chooses rounding over
	 * truncation, the low two bits choose the roundOffsets entry, bit 0x08 enforces
	 * minimumDistance in d3's direction, and bit 0x10 makes the point the new anchor.
	 */
	private void applyCurveOp(int mode)
	{
		int i1 = (int)state.stack.pop();
		int i2 = (int)state.stack.pop();
		
		double d1 = fontResolver.getContext().getControlValues().get(i1);
		
		if (isNearZero(d1))
		{
			if (d1 >= 0)
				d1 = state.snapValue;
			else
				d1 = -state.snapValue;
		}
		
		double d2 = state.projector.project(state.zone1.current().x
			[i2] - state.zone0.current().x[state.anchor], 
			state.zone1.current().y[i2] - state.zone0.current().y[state.anchor]);

		double d3 = state.projector.project(state.zone1.original().x
			[i2] - state.zone0.original().x[state.anchor], 
			state.zone1.original().y[i2] - state.zone0.original().y[state.anchor]);
		
		if (state.autoFlip && d3 != 0.0 && (d3 < 0.0 && d1 > 0.0 ||
			d3 > 0.0 && d1 < 0.0))
		{
			d1 = -d1;
		}

		double d4 = 0.0;

		if ((mode & 0x0004) != 0)
			d4 = roundValue(d1, state.roundOffsets[mode & 0x0003]);
		else
			d4 = truncate(d1, state.roundOffsets[mode & 0x0003]);
		
		if ((mode & 0x0008) != 0)
		{
			if (d3 >= 0.0)
			{
				if (d4 < state.minimumDistance)
					d4 = state.minimumDistance;
			}
			else
			{
				if (d4 > -state.minimumDistance)
					d4 = -state.minimumDistance;
			}
		}

		// Moves by the target distance minus the current distance, so the point ends at d4 from
		// the anchor along the projection. For example, with d4 = 1 and d2 = 0.25, the move is
		// 0.75.
		state.mover.move(state.zone1.current(), i2, d4 - d2);
		state.secondary = state.anchor;
		
		if ((mode & 0x0010) != 0)
			state.anchor = i2;

		state.tertiary = i2;
	}

	/**
	 * Same mode bits and moves as applyCurveOp, but the target distance is the original projected
	 * distance from the anchor rather than a control value. For example, mode 12 (code -52)
	 * rounds, so with round mode 0 an original distance of 0.3 rounds to 0 and is then raised to
	 * minimumDistance.
	 */
	private void applyLineOp(int mode)
	{
		int i2 = (int)state.stack.pop();
		double d3 = state.projector.project(state.zone1.original().x
			[i2] - state.zone0.original().x[state.anchor],
			state.zone1.original().y[i2] - state.zone0.original().y[state.anchor]);
		
		
		double[] rd3 = {d3};
		snapToZero(rd3);
		d3 = rd3[0];

		double d4 = 0.0;

		if ((mode & 0x0004) != 0)
			d4 = roundValue(d3, state.roundOffsets[mode & 0x0003]);
		else
			d4 = truncate(d3, state.roundOffsets[mode & 0x0003]);

		if ((mode & 0x0008) != 0)
		{
			if (d3 >= 0.0)
			{
				if (d4 < state.minimumDistance)
					d4 = state.minimumDistance;
			}
			else
			{
				if (d4 > -state.minimumDistance)
					d4 = -state.minimumDistance;
			}
		}
		
		double d6 = state.projector.project(state.zone1.current().x
			[i2] - state.zone0.current().x[state.anchor],
			state.zone1.current().y[i2] - state.zone0.current().y[state.anchor]);

		state.mover.move(state.zone1.current(), i2, d4 - d6);
		state.secondary = state.anchor;
		state.tertiary = i2;

		if ((mode & 0x0010) != 0)
			state.anchor = i2;
	}

	/**
	 * Pops a control value index and a point index, and moves the zone0 point so its current
	 * projected position equals the integer control value. Mode 1 rounds that value first with
	 * roundOffsets[0]. For example, a value of 5 with the point at 3.2 moves it by 1.8.
	 */
	private void applyDeltaOp(int mode)
	{
		double d = state.count;
		int i1 = (int)state.stack.pop();
		int i2 = (int)state.stack.pop();
		
		int i3 = fontResolver.getContext().getControlValues().get(i1);
		double d1 = state.projector.project(state.zone0.current().x
			[i2], state.zone0.current().y[i2]);
		
		if (mode == 1)
			i3 = roundValue(i3, state.roundOffsets[0]);
			
		state.mover.move(state.zone0.current(), i2, i3 - d1);

		state.anchor = i2;
		state.secondary = i2;
	}

	/**
	 * The popped distance is an integer in 64ths: 96 places the point 1.5 from the anchor along
	 * the projection. Odd modes also make the point the new anchor.
	 */
	private void applyRelativeOp(int mode)
	{
		int i1 = (int)state.stack.pop();
		int i2 = (int)state.stack.pop();
				
		double d1 = state.projector.project(state.zone1.current().x
			[i2] - state.zone0.current().x[state.anchor], 
			state.zone1.current().y[i2] - state.zone0.current().y[state.anchor]);
		
		state.mover.move(state.zone1.current(), i2, i1 / 64.0 - d1);
		state.secondary = state.anchor;
		state.tertiary = i2;
		
		if ((mode & 0x0001) != 0)
			state.anchor = i2;
	}

	/**
	 * Pushes the projected distance from point i1 in zone0 to point i2 in zone1, in 64ths. Mode 0
	 * measures current positions, and any other mode measures original positions.
	 */
	private void measureDistance(int mode)
	{
		int i1 = (int)state.stack.pop();
		int i2 = (int)state.stack.pop();
		double d;

		switch (mode)
		{
			case 0:
				d = state.projector.project(state.zone1.current().x
					[i2] - state.zone0.current().x[i1],
					state.zone1.current().y[i2] - state.zone0.current().y[i1]);
				break;
			default:
				d = state.projector.project(state.zone1.original().x
					[i2] - state.zone0.original().x[i1],
					state.zone1.original().y[i2] - state.zone0.original().y[i1]);
				break;
		}

		state.stack.push(d * 64.0);
	}

	/**
	 * Sets the freedom, projection and dual vectors to the same unit axis and pairs it with a
	 * matching projector and mover. Mode 0 uses (0, 1) with AxisAlignedCurve, and mode 1 uses (1,
	 * 0) with DiagonalCurve. Other values change nothing.
	 */
	private void initMode(int nextOffsetIndex)
	{
		switch (nextOffsetIndex)
		{
		case 0:
			state.freedomVector.set(0.0, 1.0);
			state.projectionVector.set(0.0, 1.0);
			state.dualVector.set(0.0, 1.0);
			
			state.projector = new AxisAlignedCurve();
			state.mover = new AxisAlignedCurve();
			break;
			
		case 1:
			state.freedomVector.set(1.0, 0.0);
			state.projectionVector.set(1.0, 0.0);
			state.dualVector.set(1.0, 0.0);
						
			state.projector = new DiagonalCurve();
			state.mover = new DiagonalCurve();
			break;
		}				
	}

	/**
	 * Uses the vector from zone1 point i1 to zone2 point i2, taken from current positions. Mode 1
	 * turns (a, b) into (b, -a), so (3, 4) becomes (4, -3). Only the projector is replaced; the
	 * mover stays as it was. The vector is passed without any scaling in this code.
	 */
	private void buildCurve(int nextOffsetIndex)
	{
		int i1 = (int)state.stack.pop();
		int i2 = (int)state.stack.pop();

		double a = state.zone2.current().x
			[i2] - state.zone1.current().x[i1];
		double b = state.zone2.current().y[i2] -
			state.zone1.current().y[i1];

		switch (nextOffsetIndex)
		{
			case 0:
				state.projectionVector.set(a, b);
				state.dualVector.set(a, b);				
				state.projector = new InterpolatedCurve(state.projectionVector);
				break;
			case 1:
			{
				// Perpendicular of the line direction.
				double saved = b;
				b = -a;
				a = saved;
				state.projectionVector.set(a, b);
				state.dualVector.set(a, b);
				state.projector = new InterpolatedCurve(state.projectionVector);
				break;
			}
		}				
	}

	/**
	 * Copies the projection vector into the freedom vector and picks a mover to match. Both
	 * components nonzero gives InterpolatedCurve. Only Y nonzero gives AxisAlignedCurve, the same
	 * pairing initMode uses for (0, 1). Any other case, including a zero vector, gives
	 * DiagonalCurve.
	 */
	private void chooseCurveMode()
	{
		state.freedomVector.set(state.projectionVector.getX(), state.projectionVector.getY());

		if (state.freedomVector.getX() != 0.0 && state.freedomVector.getY() != 0.0)		
		{
			state.mover = new InterpolatedCurve(state.freedomVector);
		}
		else
		{
			if (state.freedomVector.getY() != 0.0)
			{
				state.mover = new AxisAlignedCurve();
			}
			else
			{
				state.mover = new DiagonalCurve();
			}
		}
	}

	/**
	 * Returns the first index in the inclusive range whose flag is set. It writes -1 and returns
	 * false when there is none, including when startIndex is past endIndex.
	 */
	private boolean findSetIndex(int startIndex, int endIndex, boolean[] flags, int[] result)
	{
		for (int i = startIndex; i <= endIndex; ++i)
		{
			if (flags[i])
			{
				result[0] = i;
				return true;
			}
		}

		result[0] = -1;
		return false;
	}

	/**
	 * Reads reference positions from source and writes results into target, for indices
	 * previousAnchor through previousAnchorSnap. A point that lies strictly between the two
	 * originals is placed linearly: originals 0 and 10 mapped to 0 and 20 put 5 at 10. Otherwise
	 * it moves with the nearer reference: 12 is nearer 10, so it moves by 20 - 10 and becomes 22.
	 */
	private void interpolateSegment(int flagIndex, GlyphOutline source,
		GlyphOutline target, int previous, int j, int previousAnchor,
		int previousAnchorSnap)
	{
		double pos1a = flagIndex == 1 ?
			source.x[previous] : source.y[previous];
		
		double pos2a = flagIndex == 1 ?
			source.x[j] : source.y[j];

		double pos1b = flagIndex == 1 ?
			target.x[previous] : target.y[previous];
		
		double pos2b = flagIndex == 1 ?
			target.x[j] : target.y[j];

		for (int k = previousAnchor; k <= previousAnchorSnap; k++)
		{
			double pos1 = flagIndex == 1 ?
				source.x[k] : source.y[k];

			double result = 0.0;
		
			if ((pos2a > pos1a && pos1 > pos1a && pos1 < pos2a) ||
				(pos2a < pos1a && pos1 > pos2a && pos1 < pos1a))
			{
				double posSum = pos2a - pos1a;
				double posRatio1 = (pos1 - pos1a) / posSum;
				double posRatio2 = (pos2a - pos1) / posSum;

				result = pos1b + (pos2b - pos1b) * posRatio1;
			}
			else
			{
				result = pos1 + (MathHelper.abs
					(pos1 - pos1a) < MathHelper.abs(pos2a - pos1) ? 
					pos1b - pos1a : pos2b - pos2a);
			}

			switch (flagIndex)
			{
				case 0:
					target.y[k] = result; break;				
				case 1:
					target.x[k] = result; break;				
			}
		}
	}

	/**
	 * Replaces a value lying within snapTolerance of snapValue with snapValue, keeping the sign of
	 * the original value. The one-element array lets the caller read the result back.
	 */
	private void snapToZero(double[] result)
	{
		if (isNearZero(result[0]))
		{
			if (result[0] >= 0.0)
				result[0] = state.snapValue;				
			else
				result[0] = -state.snapValue;
		}
	}

	private boolean isNearZero(double reference)
	{
		return MathHelper.abs(reference - state.snapValue) <
			state.snapTolerance;
	}

	/**
	 * In round mode 1 the offset is added before rounding, so 2.3 with an offset of 0.5 becomes 3.
	 * In any other mode the offset is ignored, and 2.3 becomes 2.
	 */
	private int roundValue(double value, double arg)
	{
		switch (state.roundMode)
		{
			case 1:
				return (int)MathHelper.round(value + arg);				
			default:
				return (int)MathHelper.round(value);
		}
	}

	/**
	 * Always cuts toward zero and ignores arg, so -1.7 becomes -1.
	 */
	private double truncate(double value, double arg)
	{
		return (int)value;
	}

}
