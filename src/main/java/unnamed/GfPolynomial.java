package unnamed;

import com.google.zxing.common.reedsolomon.GenericGF;

/**
 * Coefficients are stored highest degree first. {3,1} means 3x + 1.
 */
public final class GfPolynomial {

    private final GenericGF field;
    private final int[] coefficients;


    public GfPolynomial(GenericGF field, int[] coefficients) {

        // An empty array is rejected; a length-1 array is kept even if it is {0}.
        if(coefficients.length == 0)
            throw new IllegalArgumentException();

        this.field = field;
        int coefficientsLength = coefficients.length;

        if(coefficientsLength <= 1 || coefficients[0] != 0) {
            this.coefficients = coefficients;
        } else {

            // Leading zeros are stripped so that coefficients[0] is the leading term. For example,
            // {0,0,3,1} becomes {3,1}, degree 1.
            int firstNonZeroCoefficient = 1;

            while(firstNonZeroCoefficient < coefficientsLength && coefficients[firstNonZeroCoefficient] == 0)
                firstNonZeroCoefficient++;

            if(firstNonZeroCoefficient == coefficientsLength) {

                // All-zero input takes its coefficients from field.a().
                this.coefficients = field.a().coefficients;
                return;
            }

            this.coefficients = new int[coefficientsLength - firstNonZeroCoefficient];

            System.arraycopy(
                    coefficients,
                    firstNonZeroCoefficient,
                    this.coefficients,
                    0,
                    this.coefficients.length);
        }
    }

    /**
     * Returns the internal array, not a copy.
     */
    public int[] getCoefficients() {

        return coefficients;
    }


    public int getDegree() {
        return coefficients.length - 1;
    }


    /**
     * Checking only the leading coefficient works because the constructor stripped leading zeros.
     */
    public boolean isZero() {
        return coefficients[0] == 0;
    }


    /**
     * Indexes from the end. With {3,1}, getCoefficient(0) is 1 and getCoefficient(1) is 3.
     */
    public int getCoefficient(int degree) {
        return coefficients[coefficients.length - 1 - degree];
    }

    public int evaluateAt(int a) {

        if(a == 0)
            return getCoefficient(0);

        // At 1 every power is 1, so the value is the field sum of all coefficients.
        if(a == 1) {

            int result = 0;

            for(int coefficient : coefficients)
                result = GenericGF.addOrSubtract(result, coefficient);

            return result;
        }

        // Horner's rule, starting from the highest-degree term.
        int result = coefficients[0];

        int size = coefficients.length;

        for(int i = 1; i < size; i++)
            result = GenericGF.addOrSubtract(field.multiply(a, result), coefficients[i]);

        return result;
    }

    /**
     * Addition and subtraction coincide in this field, so this also subtracts.
     */
    public GfPolynomial add(GfPolynomial other) {

        if(!field.equals(other.field))
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");

        // A zero operand returns the other polynomial itself, not a copy.
        if(isZero())
            return other;

        if(other.isZero())
            return this;

        int[] smallerCoefficients = this.coefficients;
        int[] largerCoefficients = other.coefficients;

        if(smallerCoefficients.length > largerCoefficients.length) {

            int[] temp = smallerCoefficients;
            smallerCoefficients = largerCoefficients;
            largerCoefficients = temp;
        }
        int[] sumDiff = new int[largerCoefficients.length];

        // Arrays are aligned at their low-order ends. {1,2,3} plus {4,5} gives {1, 2+4, 3+5} in
        // field arithmetic.
        int lengthDiff = largerCoefficients.length - smallerCoefficients.length;

        // Copy high-order terms only found in higher-degree polynomial's coefficients
        System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);

        for(int i = lengthDiff; i < largerCoefficients.length; i++)
            sumDiff[i] = GenericGF.addOrSubtract(smallerCoefficients[i - lengthDiff], largerCoefficients[i]);

        // Leading terms that cancel are stripped by the constructor.
        return new GfPolynomial(field, sumDiff);
    }

    public GfPolynomial multiply(GfPolynomial other) {

        if(!field.equals(other.field))
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");

        if(isZero() || other.isZero())
            return field.a();

        int[] aCoefficients = this.coefficients;
        int aLength = aCoefficients.length;
        int[] bCoefficients = other.coefficients;
        int bLength = bCoefficients.length;
        // Degrees add, so lengths 3 and 2 give a product of length 4.
        int[] product = new int[aLength + bLength - 1];

        for(int i = 0; i < aLength; i++) {
            int aCoeff = aCoefficients[i];
            for(int j = 0; j < bLength; j++) {
                product[i + j] = GenericGF.addOrSubtract(product[i + j], field.multiply(aCoeff, bCoefficients[j]));
            }
        }

        return new GfPolynomial(field, product);
    }

    public GfPolynomial scale(int scalar) {

        if(scalar == 0)
            return field.a();

        if(scalar == 1)
            return this;

        int size = coefficients.length;
        int[] product = new int[size];

        for(int i = 0; i < size; i++)
            product[i] = field.multiply(coefficients[i], scalar);

        return new GfPolynomial(field, product);
    }

    public GfPolynomial multiplyByMonomial(int degree, int coefficient) {

        if(degree < 0)
            throw new IllegalArgumentException();

        if(coefficient == 0)
            return field.a();

        int size = coefficients.length;

        // Shifting up by degree leaves the last degree entries as zero. {3,1} times 2x^2 gives
        // {3*2, 1*2, 0, 0}.
        int[] product = new int[size + degree];

        for(int i = 0; i < size; i++)
            product[i] = field.multiply(coefficients[i], coefficient);

        return new GfPolynomial(field, product);
    }

    public GfPolynomial[] divide(GfPolynomial other) {

        if(!field.equals(other.field))
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");

        if(other.isZero())
            throw new IllegalArgumentException("Divide by 0");

        // Long division, returning {quotient, remainder}.
        GfPolynomial quotient = field.a();
        GfPolynomial remainder = this;

        int denominatorLeadingTerm = other.getCoefficient(other.getDegree());
        int inverseDenominatorLeadingTerm = field.c(denominatorLeadingTerm);

        while(remainder.getDegree() >= other.getDegree() && !remainder.isZero()) {

            int degreeDifference = remainder.getDegree() - other.getDegree();
            // scale is derived from the remainder's leading coefficient and field.c of the
            // divisor's leading term.
            int scale = field.multiply(remainder.getCoefficient(remainder.getDegree()), inverseDenominatorLeadingTerm);

            GfPolynomial term = other.multiplyByMonomial(degreeDifference, scale);
            GfPolynomial iterationQuotient = field.buildMonomial(degreeDifference, scale);

            quotient = quotient.add(iterationQuotient);
            // Adding term subtracts it from the remainder, since add and subtract coincide here.
            remainder = remainder.add(term);
        }

        return new GfPolynomial[] { quotient, remainder };
    }

    @Override
    public String toString() {

        // The capacity is only a sizing hint.
        StringBuilder result = new StringBuilder(getDegree() * 8);

        for(int degree = getDegree(); degree >= 0; degree--) {

            int coefficient = getCoefficient(degree);

            if(coefficient != 0) {

                if(coefficient < 0) {

                    result.append(" - ");
                    coefficient = -coefficient;
                } else {
                    if(result.length() > 0)
                        result.append(" + ");
                }

                // A coefficient of 1 is omitted except on the constant term. Other coefficients
                // are printed as powers of a taken from field.b.
                if(degree == 0 || coefficient != 1) {

                    int alphaPower = field.b(coefficient);

                    if(alphaPower == 0)
                        result.append('1');
                    else
                        if(alphaPower == 1)
                            result.append('a');
                        else
                            result.append("a^").append(alphaPower);
                }

                if(degree != 0) {

                    if(degree == 1)
                        result.append('x');
                    else
                        result.append("x^").append(degree);
                }
            }
        }

        return result.toString();
    }
}
