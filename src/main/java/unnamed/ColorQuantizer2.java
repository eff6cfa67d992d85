package unnamed;

/**
 * A network of 256 neurons learns a palette from packed b,g,r bytes. buildColormap trains the
 * network and returns 768 palette bytes. After that, findClosestIndex maps a colour to a palette
 * slot.
 */
public class ColorQuantizer2 {

    protected static final int netSize = 256; /* number of colors used */

    // four primes near 500 - assume no image has a length so large
    // that it is divisible by all four primes
    protected static final int prime1 = 499;
    protected static final int prime2 = 491;
    protected static final int prime3 = 487;
    protected static final int prime4 = 503;
    /**
     * Images shorter than 3*503 = 1509 bytes are sampled at every pixel.
     */
    protected static final int minpicturebytes = (3 * prime4);


    protected static final int netbiasshift = 4; /* bias for colour values */
    protected static final int ncycles = 100; /* no. of learning cycles */


    // defs for freq and bias

    protected static final int intbiasshift = 16; /* bias for fractions */
    protected static final int intbias = (((int) 1) << intbiasshift);
    protected static final int gammashift = 10; /* gamma = 1024 */
    protected static final int betashift = 10;
    protected static final int beta = (intbias >> betashift); /* beta = 1/1024 */
    /**
     * intbias is 65536, so beta = 65536>>10 = 64 and betagamma = 65536<<0 = 65536.
     */
    protected static final int betagamma = (intbias << (gammashift - betashift));

    // defs for decreasing radius factor

    protected static final int initrad = (netSize >> 3); /* for 256 cols, radius starts */
    protected static final int radiusbiasshift = 6; /* at 32.0 biased by 6 bits */
    protected static final int radiusbias = (((int) 1) << radiusbiasshift);
    /**
     * The radius starts at 32, stored as 32*64 = 2048.
     */
    protected static final int initradius = (initrad * radiusbias); /* and decreases by a */
    protected static final int radiusdec = 30; /* factor of 1/30 each cycle */

    // defs for decreasing alpha factor

    protected static final int alphabiasshift = 10; /* alpha starts at 1.0 */
    protected static final int initalpha = (((int) 1) << alphabiasshift);

    // radbias and alpharadbias used for radpower calculation

    protected static final int radbiasshift = 8;
    protected static final int radbias = (((int) 1) << radbiasshift);
    protected static final int alpharadbshift = (alphabiasshift + radbiasshift);
    /**
     * alpharadbias = 1<<18 = 262144, which equals radPower[0] at full alpha.
     */
    protected static final int alpharadbias = (((int) 1) << alpharadbshift);

    /* --------------------------------------------------------------------------- */
    public final byte[] pixels;
    public int sampleFactor; /* sampling factor */
    public final int pixelCount; // length of the input in bytes
    public final int[][] network; // the network itself - [netSize][4]
    /**
     * Filled by buildColormap. Entry g gives the sorted position where the search for green value
     * g starts.
     */
    public final int[] netIndex = new int[256];
    // for network lookup

    // bias and freq arrays for learning
    public final int[] bias;
    public final int[] freq;
    // radpower for precomputation
    public final int[] radPower;
    // divisor by which alpha decreases each cycle
    public int alpha;

    /**
     * len is the byte count and is read as b,g,r triples. Neuron i starts on the grey line at
     * (i<<12)/256 = i*16, so i=100 gives 1600, which is grey 100 biased by 4 bits.
     */
    public ColorQuantizer2(byte[] thepic, int len, int sample) {
        bias = new int[256];
        freq = new int[256];
        radPower = new int[initrad];
        pixels = thepic;
        pixelCount = len;
        sampleFactor = sample;
        network = new int[256][];

        for (int i = 0; i < 256; i++) {
            network[i] = new int[4];
            int[] p = network[i];
            p[0] = p[1] = p[2] = (i << (netbiasshift + 8)) / 256;
            // Each frequency starts at 65536/256 = 256, which is 1/256 in 16-bit fixed point.
            freq[i] = intbias / 256; /* 1/256 */
            bias[i] = 0;
        }
    }

    /* Search for nearest neighbour */
    public final int findClosestIndex(int bFcols, int bRcols, int bLcols) {
        // finds closest neighbour in network to given color

        int bestd = 1000; /* biggest possible dist is 256*3 */
        int ret = -1;

        int i = netIndex[bRcols]; /* index on g */
        int j = i - 1; /* start at netindex[g] and work outwards */

        while ((i < 256) || (j >= 0)) {
            if (i < 256) {
                int[] p = network[i];
                int dist = p[1] - bRcols; /* inx key */
                // The network is sorted on p[1], so once the green gap alone reaches bestd, no
                // neuron further out on this side can be closer.
                if (dist >= bestd)
                    i = 256; /* stop iter */
                else {
                    i++;
                    if (dist < 0)
                        dist = -dist;
                    int a = p[0] - bFcols;
                    if (a < 0)
                        a = -a;
                    dist += a;
                    if (dist < bestd) {
                        a = p[2] - bLcols;
                        if (a < 0)
                            a = -a;
                        dist += a;
                        if (dist < bestd) {
                            bestd = dist;
                            ret = p[3];
                        }
                    }
                }
            }

            if (j >= 0) {
                int[] p = network[j];
                int dist = bRcols - p[1]; // inx key - reverse dif
                if (dist >= bestd)
                    j = -1; /* stop iter */
                else {
                    j--;

                    if (dist < 0)
                        dist = -dist;
                    int a = p[0] - bFcols;
                    if (a < 0)
                        a = -a;
                    dist += a;
                    if (dist < bestd) {
                        a = p[2] - bLcols;
                        if (a < 0)
                            a = -a;
                        dist += a;
                        if (dist < bestd) {
                            bestd = dist;
                            ret = p[3];
                        }
                    }
                }
            }
        }
        return (ret);
    }

    /*
     * Main Learning Loop
     */
    public final byte[] buildColormap() {
        // With sample 10 the alpha divisor is 9/3+30 = 33. A small image forces sample 1, which
        // gives 30.
        if (pixelCount < minpicturebytes)
            sampleFactor = 1;

        alpha = (sampleFactor - 1) / 3 + 30;

        int i;

        int lengthcount = pixelCount;
        // Example: 300000 bytes with sample 10 gives 10000 samples and a decay every 10000/100 =
        // 100 samples.
        int samplepixels = lengthcount / (3 * sampleFactor);
        int delta = samplepixels / ncycles;
        int alphaValue = initalpha;
        int radius = initradius; // for 256 cols, radius starts
        int rad = radius >> radiusbiasshift;

        for (i = 0; i < initrad; i++)
            radPower[i] = alphaValue * (((rad * rad - i * i) * radbias) / (rad * rad));

        // Decide loop increment
        int step;
        // Stepping by a prime that does not divide the length keeps the wrapped walk from
        // repeating a short set of pixels. If all four primes divide the length, prime4 is used
        // anyway.
        if (pixelCount < minpicturebytes)
            step = 3;
        else if ((pixelCount % prime1) != 0)
            step = 3 * prime1;
        else {
            if ((pixelCount % prime2) != 0)
                step = 3 * prime2;
            else {
                if ((pixelCount % prime3) != 0)
                    step = 3 * prime3;
                else
                    // Use prime4 for all other cases
                    step = 3 * prime4;
            }
        }

        int index = 0;

        i = 0;
        while (i < samplepixels) {
            // Bytes are read in b,g,r order and shifted left 4 bits to match the neuron bias.
            int b = ((int) (pixels[index] & 0xff)) << netbiasshift;
            int g = ((int) (pixels[index + 1] & 0xff)) << netbiasshift;
            int r = ((int) (pixels[index + 2] & 0xff)) << netbiasshift;
            int j = contest(b, g, r);
            // contest returns the bias-adjusted winner, and only that neuron gets the full alpha
            // move.
            altersingle(alphaValue, j, b, g, r);
            if (rad != 0)
                alterneigh(rad, j, b, g, r); // alter neighbours

            index += step;
            if (index >= lengthcount)
                index -= lengthcount;

            i++;
            // With fewer than 100 samples delta is 0, so it is raised to 1 and the decay then runs
            // after every sample.
            if (delta == 0)
                delta = 1;
            if ((i % delta) == 0) {
                alphaValue -= alphaValue / alpha;
                // The radius shrinks by 1/30 per cycle, for example 2048 to 1980.
                radius -= radius / radiusdec;

                // precompute alpha*(1-((i*i)/(rad*rad))) in radpower[i]
                rad = radius >> radiusbiasshift;

                // A radius of 1 is treated as 0, so from then on only the winner moves.
                if (rad <= 1)
                    rad = 0;

                for (j = 0; j < rad; j++)
                    radPower[j] = alphaValue * (((rad * rad - j * j) * radbias) / (rad * rad));
            }
        }

        // Unbias network to give byte values 0..255 and record position i to
        // prepare for sort
        for (i = 0; i < netSize; i++) {
            int[] nidx = network[i];
            nidx[0] >>= netbiasshift;
            nidx[1] >>= netbiasshift;
            nidx[2] >>= netbiasshift;
            // Slot [3] keeps the pre-sort position, which becomes the palette index.
            nidx[3] = i; // record colour no
        }

        // Sort network by g and generate netIndex[g]
        int previouscol = 0;
        int startpos = 0;

        // Selection sort on green. After each swap, the run of equal green values between startpos
        // and i is closed.
        for (i = 0; i < netSize; i++) {
            int[] p = network[i];
            int smallval = p[1];
            int j = i;

            // find smallest in i..netSize-1
            for (int k = i + 1; k < netSize; k++) {
                int q = network[k][1];
                if (q < smallval) {
                    smallval = q;
                    j = k;
                }
            }
            // swap p (i) and q (smallest)
            int[] q = network[j];
            if (i != j) {
                int temp;
                temp = q[0];
                q[0] = p[0];
                p[0] = temp;
                temp = q[1];
                q[1] = p[1];
                p[1] = temp;
                temp = q[2];
                q[2] = p[2];
                p[2] = temp;
                temp = q[3];
                q[3] = p[3];
                p[3] = temp;
            }

            // smallval entry is now in position i
            if (smallval != previouscol) {
                // A finished green value points at the middle of its run. Green values with no
                // neuron point at the next run's start.
                netIndex[previouscol] = (startpos + i) >> 1;

                for (int j0 = previouscol + 1; j0 < smallval; j0++)
                    netIndex[j0] = i;
                previouscol = smallval;
                startpos = i;
            }
        }
        // The last run closes at 255, and every higher green value points at 255.
        netIndex[previouscol] = (startpos + 255) >> 1;

        for (int j0 = previouscol + 1; j0 < 256; j0++)
            netIndex[j0] = 255;

        byte[] resultcolormap = new byte[3 * 256];
        int[] rorder = new int[256];

        // OK, network is built, output it into the two arrays

        for (int reddy = 0; reddy < 256; reddy++) {
            // rorder maps each palette slot to its sorted row, so the palette is written in slot
            // order and matches the p[3] values findClosestIndex returns.
            rorder[network[reddy][3]] = reddy;
        }
        int offset = 0;

        for (int ith = 0; ith < 256; ith++) {
            int[] inxx = network[rorder[ith]];
            resultcolormap[offset] = (byte) (inxx[0]);
            offset++;
            resultcolormap[offset] = (byte) (inxx[1]);
            offset++;
            resultcolormap[offset] = (byte) (inxx[2]);
            offset++;
        }

        return resultcolormap;
    }

    // Move adjacent neighbours by precomputed alpha*(1-((i-j)^2/[r]^2)) in
    // radPower[|i-j|]
    private void alterneigh(int rad, int i, int b, int g, int r) {

        // j and k are exclusive bounds, clamped to -1 and netSize.
        int j = i - rad;
        if (j < -1)
            j = -1;

        int k = i + rad;
        if (k > netSize)
            k = netSize;

        int jIdx = i + 1;
        int kIdx = i - 1;

        int m = 1;

        while ((jIdx < k) || (kIdx > j)) {
            int a;
            // m counts outward from the winner and always stays below rad, which keeps it inside
            // radPower.
            int radpowerctr = m++;
            a = radPower[radpowerctr];
            if (jIdx < k) {
                int[] p = network[jIdx++];
                try {
                    p[0] -= (a * (p[0] - b)) / alpharadbias;
                    p[1] -= (a * (p[1] - g)) / alpharadbias;
                    p[2] -= (a * (p[2] - r)) / alpharadbias;
                } catch (Exception ignored) {
                }
            }
            if (kIdx > j) {
                int[] p = network[kIdx--];
                try {
                    p[0] -= (a * (p[0] - b)) / alpharadbias;
                    p[1] -= (a * (p[1] - g)) / alpharadbias;
                    p[2] -= (a * (p[2] - r)) / alpharadbias;
                } catch (Exception ignored) {
                }
            }
        }
    }


    // Move neuron i towards biased (b,g,r) by factor alpha
    private void altersingle(int alpha, int i, int b, int g, int r) {
        /* alter hit neuron */
        int[] n = network[i];
        // The move is alpha/1024 of the gap, so alpha 1024 puts the neuron exactly on the sample.
        n[0] -= (alpha * (n[0] - b)) / initalpha;
        n[1] -= (alpha * (n[1] - g)) / initalpha;
        n[2] -= (alpha * (n[2] - r)) / initalpha;
    }


    // Search for biased BGR values
    private int contest(int b, int g, int r) {

        /* distance and index initialised with biased frequency */
        int bestd = (~(((int) 1) << 31));
        int bestbiasd = bestd;
        int bestpos = -1;
        int bestbiaspos = bestpos;

        for (int i = 0; i < netSize; i++) {
            int[] n = network[i];
            int dist;
            int biaspos;
            int betafreq;
            dist = n[0] - b;
            if (dist < 0)
                dist = -dist;
            biaspos = n[1] - g;
            if (biaspos < 0)
                biaspos = -biaspos;
            dist += biaspos;
            biaspos = n[2] - r;
            if (biaspos < 0)
                biaspos = -biaspos;
            dist += biaspos;
            if (dist < bestd) {
                bestd = dist;
                bestpos = i;
            }
            int biasdist;
            // Neurons that win rarely gain bias and so win more easily. The shift of 12 rescales
            // the 16-bit bias to the 4-bit colour bias.
            biasdist = dist - ((bias[i]) >> (intbiasshift - netbiasshift));
            if (biasdist < bestbiasd) {
                bestbiasd = biasdist;
                bestbiaspos = i;
            }

            // Every neuron's frequency decays by 1/1024 and its bias grows. Only the
            // plain-distance winner, bestpos, gets +64 frequency and -65536 bias, and it can
            // differ from the neuron returned.
            betafreq = (freq[i] >> betashift);
            freq[i] -= betafreq;
            bias[i] += (betafreq << gammashift);
        }
        freq[bestpos] += beta;
        bias[bestpos] -= betagamma;
        return (bestbiaspos);
    }

}
